/*
 * Lists options in a dialog, each row titled from its days and price, and routes taps on the row's
 * click view to the adapter's child click listener.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserToTimeBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserJsfTimeToDialogAdapter extends SuperBaseAdapter<UserToTimeBean> {
    public UserJsfTimeToDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserToTimeBean item, int position) {
        // For example 30 days at 199 gives 30天/199元.
        holder.setText(R.id.user_jsf_xk_item_title_id, item.getDay() + "天/" + item.getPrice() + "元");
        holder.setOnClickListener(R.id.user_jsf_xk_item_click_id,new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, UserToTimeBean item) {
        return R.layout.user_jsf_time_to_dialog_item_layout;
    }
}
