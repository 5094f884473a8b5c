/*
 * Shows the running card: a square SportView, half the screen wide, with the run level, distance
 * and progress toward the next level, plus a line giving the kilometres left. Two tabs set the run
 * type in mCurrentPosition, starting at type 1. The go button passes that type to
 * SportsGoMainActivity, and the history link or the dial opens SportHistoryMainActivity. Data
 * arrives through setData, which redraws at once, so initView must have bound the views first.
 */
package com.app.ui.fragment.sports;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.sports.SportsMainBean;
import com.app.ui.activity.sport.SportHistoryMainActivity;
import com.app.ui.activity.sport.SportsGoMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.SportView;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

public class SportsRunFragment extends BaseFragment<String> implements View.OnClickListener {

    /**
     * Selected run type: 0 for the sport_run_type_click tab and 1 for sport_hwrun_type_click. Only
     * changeClick writes it, and it is sent as the type extra.
     */
    private int mCurrentPosition;
    private SportsMainBean mData;

    @Override
    protected int getLayoutId() {
        return R.layout.sports_run_fragment_layout;
    }

    private SportView mSportView;
    private TextView mNextTxt;

    @Override
    protected void initView() {
        convertView.findViewById(R.id.sport_run_type_click).setOnClickListener(this);
        convertView.findViewById(R.id.sport_hwrun_type_click).setOnClickListener(this);
        convertView.findViewById(R.id.sport_run_clik_go_id).setOnClickListener(this);
        convertView.findViewById(R.id.sports_run_history_click_id).setOnClickListener(this);
        mSportView = (SportView) findView(R.id.sport_view_id);
        // Width and height both use half the screen width, so the dial stays square.
        mSportView.getLayoutParams().width = AppConfig.getScreenWidth() / 2;
        mSportView.getLayoutParams().height = AppConfig.getScreenWidth() / 2;
        mSportView.setOnClickListener(this);
        mNextTxt = (TextView) findView(R.id.sport_sy_txt_id);
        // Type 1 is selected at start, so the go button sends type 1 until the other tab is
        // tapped.
        changeClick(1);
    }

    @Override
    public void initData() {
        // Nothing is drawn until setData supplies a bean.
        if (mData != null) {
            int lon = mData.getRunLong();
            int next = mData.getRunNext();
            double lonValue = lon;
            double nextValue = next;
            try {
                // Distances are handled as metres: runLong 2500 and runNext 10000 give ratio 0.25,
                // a 25 percent dial, 2.5 as progress text and 7.5 kilometres left in the message.
                double ratio = lonValue / nextValue;
                // Grade 0 shows the word RUNNING, and any other grade shows R followed by the
                // number, such as R3.
                if(mData.getGrade_run() == 0){
                    mSportView.setNumber("RUNNING");
                }else{
                    mSportView.setNumber("R"+mData.getGrade_run());
                }
                mSportView.setProgressText(AppConfig.formatDouble(lon / 1000.0, 2));
                //计算百分比
                if (ratio >= 0.01) {
                    mSportView.setProgress((float) AppConfig.formatDouble(ratio * 100));
                } else {
                    mSportView.setProgress(1.0f);
                }
                mSportView.invalidate();
                // The remaining distance is runNext minus runLong, each converted to kilometres
                // before subtracting.
                mNextTxt.setText("" + String.format("亲，还差%s公里就升级哦，加油！", AppConfig.formatDouble(mData.getRunNext() / 1000.0 - mData.getRunLong() / 1000.0)));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_hwrun_type_click:
                changeClick(1);
                break;
            case R.id.sport_run_type_click:
                changeClick(0);
                break;
            case R.id.sport_run_clik_go_id:
                SharedPreferencesUtil.getInstance().setSportGoStatus(false);
                Intent intent = new Intent();
                intent.putExtra("type", mCurrentPosition);
                // pbj is added only for type 0, while ispb is sent for both types.
                if (mCurrentPosition == 0) {
                    intent.putExtra("pbj", true);
                }
                intent.putExtra("ispb", true);
                startMyActivity(intent, SportsGoMainActivity.class);
                break;
            // The history link and the dial both open the record screen with type 0.
            case R.id.sports_run_history_click_id:
            case R.id.sport_view_id:
                //跳转到记录页面
                Intent mintent = new Intent();
                mintent.putExtra("type", 0);
                startMyActivity(mintent, SportHistoryMainActivity.class);
                break;
        }
    }

    /**
     * The selected tab gets the arrow underneath and the highlight colour, the other loses the
     * arrow and takes the not-selected colour, and the run icon changes to match.
     */
    private void changeClick(int type) {
        mCurrentPosition = type;
        TextView txt1 = (TextView) findView(R.id.sport_run_type_click);
        TextView txt2 = (TextView) findView(R.id.sport_hwrun_type_click);
        ImageView img = (ImageView) findView(R.id.sport_run_icon);
        Drawable dw = getResources().getDrawable(R.mipmap.home_page_run_arrow);
        // Compound drawables need explicit bounds before they show, so the arrow is drawn at 48 by
        // 24 pixels.
        dw.setBounds(0, 0, 48, 24);
        if (type == 0) {
            txt1.setCompoundDrawables(null, null, null, dw);
            txt2.setCompoundDrawables(null, null, null, null);
            txt1.setTextColor(getResources().getColor(R.color.find_dynamic_list_title_color));
            txt2.setTextColor(getResources().getColor(R.color.sport_type_not_select));
            img.setBackgroundResource(R.mipmap.outdoor_tab_treadmill_icon);
        } else {
            txt2.setCompoundDrawables(null, null, null, dw);
            txt1.setCompoundDrawables(null, null, null, null);
            txt1.setTextColor(getResources().getColor(R.color.sport_type_not_select));
            txt2.setTextColor(getResources().getColor(R.color.find_dynamic_list_title_color));
            img.setBackgroundResource(R.mipmap.icon_data_list_chart_running);
        }
    }

    /**
     * Stores the bean and redraws at once, so it must run after initView has bound mSportView and
     * mNextTxt.
     */
    public void setData(SportsMainBean mData) {
        this.mData = mData;
        initData();
    }
}
