/*
 * Fills each energy bean history row with the remark, the energy amount and the time. It shares
 * its row layout with the technique score history adapter.
 */
package com.app.ui.adapter.energy;

import android.content.Context;

import com.app.bean.user.UserHisoryItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 能量豆历史记录
public class UserEnergyHistoryAdapter extends SuperBaseAdapter<UserHisoryItemBean> {

    public UserEnergyHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserHisoryItemBean t, int position) {
        holder.setText(R.id.jf_history_title_id, t.getRemark());
        // Uses getAmountEnerg rather than getAmount for the number, and the empty-string prefix
        // turns the value into text.
        holder.setText(R.id.jf_history_num_id, ""+t.getAmountEnerg());
        holder.setText(R.id.jf_history_time_id, AppConfig.getLongTime(t.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, UserHisoryItemBean s) {
        return R.layout.user_jf_history_list_item;
    }
}
