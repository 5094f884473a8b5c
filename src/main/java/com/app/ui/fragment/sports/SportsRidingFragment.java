/*
 * Shows riding distance progress toward the next cycling grade in a square SportView, and puts the
 * remaining kilometres in a text line. The data is a SportsMainBean stored by setData before
 * initData. The go button clears the stored go status and starts a riding session. The circle and
 * the history link both open the history screen.
 */
package com.app.ui.fragment.sports;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.bean.sports.SportsMainBean;
import com.app.ui.activity.sport.SportHistoryMainActivity;
import com.app.ui.activity.sport.SportsGoMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.SportView;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

/*骑行*/
public class SportsRidingFragment extends BaseFragment<String> implements View.OnClickListener {
    private SportsMainBean mData;
    private SportView mSportView;
    private TextView mNextrText;

    @Override
    protected int getLayoutId() {
        return R.layout.sports_riding_fragment_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.riding_go_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.sport_riding_view_id).setOnClickListener(this);
        convertView.findViewById(R.id.sports_riding_history_click_id).setOnClickListener(this);
        mSportView = (SportView) findView(R.id.sport_riding_view_id);
        mNextrText=(TextView) findView(R.id.sport_riding_sy_txt_id);
        mSportView.getLayoutParams().width = AppConfig.getScreenWidth() / 2;
        mSportView.getLayoutParams().height = AppConfig.getScreenWidth() / 2;
    }

    @Override
    public void initData() {
        if (mData!=null){
            // Both distances are divided by 1000 for display, to match the kilometre wording of
            // the text below.
            int lon =mData.getRidingLong();
            int next =mData.getRidingNext();
            float lonFloat = (float) lon;
            float nextFloat = (float) next;
            try {
                float ratio =lonFloat/nextFloat;

                // Grade 0 shows "CYCLING"; any other grade shows "C" plus the number, so grade 2
                // shows "C2".
                if (mData.getGrade_riding()==0){
                    mSportView.setNumber("CYCLING");
                }else {
                    mSportView.setNumber("C" + mData.getGrade_riding());
                }
                // Example: ridingLong 12345 is shown as formatDouble(12.345, 2).
                mSportView.setProgressText(AppConfig.formatDouble(lon / 1000.0,2));

                // Same floor as the ratio: anything below 0.01, or NaN, sets progress to 1.
                if (ratio>=0.01){
                    mSportView.setProgress(100f*ratio);
                }else {
                    mSportView.setProgress(1f);
                }
                mSportView.invalidate();
                // Example: ridingNext 50000 and ridingLong 12345 give 50.0 - 12.345 = 37.655. That
                // value is formatted, parsed back into a Double, and inserted into the text.
                mNextrText.setText(""+String.format("亲，还差%s公里就升级哦，加油！",Double.valueOf(AppConfig.formatDouble(mData.getRidingNext()/1000.0-mData.getRidingLong()/1000.0))));

            }catch (Exception e){

            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riding_go_click_id:
                // The go status is set to false before the session screen opens with type 2.
                SharedPreferencesUtil.getInstance().setSportGoStatus(false);
                Intent in = new Intent();
                in.putExtra("type",2);
                startMyActivity(in, SportsGoMainActivity.class);
                break;
            // The circle and the history link both open SportHistoryMainActivity with type 1.
            case R.id.sport_riding_view_id: {

                Intent in2 = new Intent();
                in2.putExtra("type",1);
                startMyActivity(in2, SportHistoryMainActivity.class);
            }
                break;
            case R.id.sports_riding_history_click_id:
                Intent in3 = new Intent();
                in3.putExtra("type",1);
                startMyActivity(in3, SportHistoryMainActivity.class);

                break;
        }
    }

    /**
     * Only stores the bean. initData reads it, so it must be called before initData.
     */
    public void setData(SportsMainBean data) {
        mData = data;
    }

}
