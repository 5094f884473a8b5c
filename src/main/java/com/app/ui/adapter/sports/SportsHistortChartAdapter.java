/*
 * Binds one sports history record. The start moment is formatted twice, as a date and as a clock
 * time, and the duration, pace and consumption are formatted for display.
 */
package com.app.ui.adapter.sports;

import android.content.Context;

import com.app.bean.sports.SportHistoryListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 运动首页的历史记录
 **/
public class SportsHistortChartAdapter extends SuperBaseAdapter<SportHistoryListBean> {
    public SportsHistortChartAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SportHistoryListBean item, int position) {
        // Date and clock time both come from the same getIntime value, using the patterns
        // yyyy/MM/dd and HH:mm.
        baseViewHolder.setText(R.id.sport_history_item_day_txt_id, AppConfig.getLongTime(item
                .getIntime(), "yyyy/MM/dd"));
        baseViewHolder.setText(R.id.sport_history_item_num_txt_id, item.getTitle());
        baseViewHolder.setText(R.id.sport_history_item_hours_txt_id, AppConfig.getLongTime(item
                .getIntime(), "HH:mm"));
        // The value is multiplied by 1000 before formatTime, so a stored 90 is passed as 90000.
        baseViewHolder.setText(R.id.sport_history_item_time_txt_id, AppConfig.formatTime(item
                .getTime() * 1000));
        // Dividing by 60.0 keeps the fraction, so a pace of 330 becomes 5.5 before formatDouble.
        baseViewHolder.setText(R.id.sport_history_item_ps_txt_id, "" + AppConfig.formatDouble
                (item.getPace() / 60.0));
        baseViewHolder.setText(R.id.sport_history_item_qk_txt_id, "" + item
                .getConsume());
    }

    @Override
    protected int getItemViewLayoutId(int position, SportHistoryListBean item) {
        return R.layout.sport_history_item_layout;
    }
}
