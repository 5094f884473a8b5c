/*
 * Lists day-and-price options in a dialog with the same binding as UserJsfTimeToDialogAdapter: a
 * title built from days and price, and a child click on the row. It inflates its own layout, which
 * must hold the same two view ids.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.user.UserToTimeBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserJskStopDialogAdapter extends SuperBaseAdapter<UserToTimeBean> {
    public UserJskStopDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserToTimeBean item, int position) {
        holder.setText(R.id.user_jsf_xk_item_title_id, item.getDay() + "天/" + item.getPrice() + "元");
        holder.setOnClickListener(R.id.user_jsf_xk_item_click_id,new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, UserToTimeBean item) {
        return R.layout.user_jsk_stopo_dialog_item_layout;
    }
}
