/*
 * Binds saved shipping addresses, each with a checkbox marking the default and an edit control.
 * Check changes go to a listener the caller supplies, which identifies the row by the checkbox
 * tag. Edit clicks go through the child-click callback.
 */
package com.app.ui.adapter.order;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.bean.shop.ShopAddressListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class OrderAddressAdapter extends SuperBaseAdapter<ShopAddressListBean> {


    private CompoundButton.OnCheckedChangeListener mCheck;

    public OrderAddressAdapter(Context context, CompoundButton.OnCheckedChangeListener checkListener) {
        super(context);
        this.mCheck = checkListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopAddressListBean item, int position) {
        CheckBox ch = (CheckBox) baseViewHolder.getView(R.id.order_order_address_item_check_id);
        // The listener is detached before setChecked so that restoring state on a recycled row
        // does not fire the caller's callback. It is re-attached after the tag is updated.
        ch.setOnCheckedChangeListener(null);
        // Only defaultX equal to 1 checks the box.
        if (item.getDefaultX() == 1) {
            ch.setChecked(true);
        } else {
            ch.setChecked(false);
        }
        // Stores the bind-time position as the tag, so the caller's listener can tell which
        // address was toggled.
        ch.setTag(position);
        ch.setOnCheckedChangeListener(mCheck);
        baseViewHolder.setText(R.id.order_detail_sh_title_id, "收件人：" + item.getContacts());
        baseViewHolder.setText(R.id.order_detail_sh_tel_id, "电话：" + item.getTel());
        baseViewHolder.setText(R.id.order_detail_sh_area_id, "收货地址：" + item.getAddress());
        baseViewHolder.setOnClickListener(R.id.order_order_address_item_edit_id, new OnItemChildClickListener());

    }

    @Override
    protected int getItemViewLayoutId(int position, ShopAddressListBean item) {
        return R.layout.shop_order_address_item_layout;
    }

}
