/*
 * Shows workout progress toward the next grade in a square SportView, and puts the remaining
 * minutes in a text line. The data is a SportsMainBean that setData must store before initData
 * reads it. All three tap targets open the same course screen.
 */
package com.app.ui.fragment.sports;

import android.view.View;
import android.widget.TextView;

import com.app.bean.sports.SportsMainBean;
import com.app.ui.activity.user.UserMyKcActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.SportView;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;

/*升级*/
public class SportsJsFragment extends BaseFragment<String> implements View.OnClickListener {
    private SportsMainBean mData;
    private SportView mSportView;
    private TextView mNextJSTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.sports_js_fragment_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.js_go_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.sport_js_view_id).setOnClickListener(this);
        convertView.findViewById(R.id.sports_js_history_click_id).setOnClickListener(this);
        mSportView = (SportView) findView(R.id.sport_js_view_id);
        mNextJSTxt =(TextView)findView(R.id.sport_js_sy_txt_id);
        // Sets the view to a square, half the screen width on each side.
        mSportView.getLayoutParams().width = AppConfig.getScreenWidth() / 2;
        mSportView.getLayoutParams().height = AppConfig.getScreenWidth() / 2;
    }

    @Override
    public void initData() {
        if (mData!=null){
            int lon =mData.getWoTime();
            int next =mData.getWoNext();
            float lonFloat = (float) lon;
            float nextFloat = (float) next;
            try {
                // Example: woTime 30 and woNext 600 give a ratio of 0.05, so progress is 5 and the
                // text shows 570 minutes left.
                float ratio =lonFloat/nextFloat;
                mSportView.setVisableTitle("总时长");
                // Grade 0 shows "FITNESS"; any other grade shows "F" plus the number, so grade 3
                // shows "F3".
                if (mData.getGrade_wo()==0){
                    mSportView.setNumber("FITNESS");
                }else {
                    mSportView.setNumber("F" +mData.getGrade_wo());
                }
                mSportView.setProgressText(lon);
                // A ratio below 0.01, or NaN (every comparison with NaN is false), sets progress
                // to 1, so progress is never set below 1.
                if (ratio>=0.01){
                    mSportView.setProgress(100f*ratio);
                }else {
                    mSportView.setProgress(1f);
                }
                mSportView.invalidate();
                mNextJSTxt.setText(String.format("亲，还差%s分钟就升级哦，加油！",""+( (mData.getWoNext()-mData.getWoTime()))));
            }catch (Exception e){

            }
        }
    }



    @Override
    public void onClick(View v) {
        // All three ids open UserMyKcActivity, with no extras.
        switch (v.getId()) {
            case R.id.js_go_click_id:
                startMyActivity(UserMyKcActivity.class);
                break;
            case R.id.sport_js_view_id:
               startMyActivity(UserMyKcActivity.class);
                break;
            case R.id.sports_js_history_click_id:
                startMyActivity(UserMyKcActivity.class);
                break;
        }
    }

    public void setData(SportsMainBean data) {
        mData = data;
    }

}
