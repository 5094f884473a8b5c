/*
 * Shows coin history entries with remark, signed amount and time, reusing the points history row
 * layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserHisoryItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserKkbHistoryAdapter extends SuperBaseAdapter<UserHisoryItemBean> {
    public UserKkbHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserHisoryItemBean item, int position) {
        holder.setText(R.id.jf_history_title_id, item.getRemark());
        // Positive amounts get a plus sign, and all others a minus before the absolute value: 5
        // gives +5金币, -3 gives -3金币, and 0 gives -0金币.
        holder.setText(R.id.jf_history_num_id, (item.getAmount()>0?("+"+item.getAmount()):("-"+Math.abs(item.getAmount())))+"金币");
        holder.setText(R.id.jf_history_time_id, AppConfig.getLongTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, UserHisoryItemBean item) {
        return R.layout.user_jf_history_list_item;
    }
}
