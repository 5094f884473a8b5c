/*
 * Uses the same row layout as the energy history list, but the number column shows getAmount
 * instead of getAmountEnerg.
 */
package com.app.ui.adapter.energy;

import android.content.Context;

import com.app.bean.user.UserHisoryItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 技术分历史记录
public class UserJsfHistoryAdapter extends SuperBaseAdapter<UserHisoryItemBean> {

    public UserJsfHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserHisoryItemBean t, int position) {
        holder.setText(R.id.jf_history_title_id, t.getRemark());
        holder.setText(R.id.jf_history_num_id, ""+t.getAmount());
        // The intime value is formatted by AppConfig.getLongTime with a minute-precision pattern,
        // giving year-month-day hour:minute text with no seconds.
        holder.setText(R.id.jf_history_time_id, AppConfig.getLongTime(t.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, UserHisoryItemBean s) {
        return R.layout.user_jf_history_list_item;
    }
}
