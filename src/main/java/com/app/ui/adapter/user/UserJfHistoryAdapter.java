/*
 * Shows each points history entry with its remark, its amount followed by the points suffix, and
 * its time as yyyy-MM-dd HH:mm. The amount is shown as stored, with no plus sign added; the coin
 * history adapter uses the same layout but adds a sign.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserHisoryItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserJfHistoryAdapter extends SuperBaseAdapter<UserHisoryItemBean> {


    public UserJfHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserHisoryItemBean item, int position) {
        holder.setText(R.id.jf_history_title_id, item.getRemark());
        holder.setText(R.id.jf_history_num_id,item.getAmount() + "积分");
        holder.setText(R.id.jf_history_time_id, AppConfig.getLongTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, UserHisoryItemBean item) {
        return R.layout.user_jf_history_list_item;
    }
}
