/*
 * Lets the user pick weekly exercise days and minutes with two seek bars. Both start from values
 * stored in SharedPreferencesUtil and are written back only when the save view is clicked. The
 * activity listens to both bars itself, so each progress change updates the matching label.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

//用户每周目标
public class UserWeekGoalsActivity extends BaseActivity<String> implements SeekBar.OnSeekBarChangeListener {

    private SeekBar mDay, mTime;
    private TextView mDayTxt, mTimeTxt;  //设置时间，天数

    @Override
    protected int getActivitylayout() {
        return R.layout.user_weeklygoals_main_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mDay = (SeekBar) findView(R.id.user_sport_day_id);
        mTime = (SeekBar) findView(R.id.user_sport_time_id);
        mDayTxt = (TextView) findView(R.id.weekgoale_ts_id);
        mTimeTxt = (TextView) findView(R.id.weekgoale_sc_id);
        // Listeners are attached before setProgress so the stored values fire onProgressChanged
        // and fill both labels. If a stored value equals the bar's current progress, for example
        // 0, no callback fires and that label keeps its layout text.
        mDay.setOnSeekBarChangeListener(this);
        mTime.setOnSeekBarChangeListener(this);
        // 默认
        int day = SharedPreferencesUtil.getInstance().getUserSportDay();
        int time = SharedPreferencesUtil.getInstance().getUserSportTime();
        mDay.setProgress(day);
        mTime.setProgress(time);
    }

    @Override
    protected String getTitleText() {
        return "每周目标";
    }

    //保存
    @Override
    public void click(View v) {
        if (v.getId() == R.id.user_sport_save_id_id) {
            // Progress is stored as is, so each bar's max in the layout sets the allowed range.
            SharedPreferencesUtil.getInstance().setUserSportDay(mDay.getProgress());
            SharedPreferencesUtil.getInstance().setUserSportTime(mTime.getProgress());
            finish();
        }
        super.click(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than mDay is treated as the minutes bar.
        if (seekBar == mDay) {
            mDayTxt.setText(progress + "天");
        } else {
            mTimeTxt.setText(progress + "分钟");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
