/*
 * Shows each message as its content and its time formatted as yyyy-MM-dd HH:mm, in one layout for
 * all rows. The adapter sets no click listeners on the row's views.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.MessageListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserMessageAdapter extends SuperBaseAdapter<MessageListBean> {

    public UserMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean item, int position) {
        holder.setText(R.id.message_list_txt_id, item.getContent());
        holder.setText(R.id.message_list_time_id, AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, MessageListBean item) {
        return R.layout.user_message_item_layout;
    }
}
