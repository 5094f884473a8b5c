/*
 * Binds each shopping cart entry to a row showing the commodity's title, remark, price, quantity
 * and image, along with a checkbox and add, subtract and delete buttons. Selection changes go to
 * the checkbox listener passed to the constructor. That listener identifies the row from the
 * position stored in the checkbox tag. The three buttons are reported as child clicks through the
 * base adapter.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopCartListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 购物车列表
 **/
public class ShopCartListAdapter extends SuperBaseAdapter<ShopCartListBean> {

    /**
     * Every row's checkbox shares this one listener, so the only way it can tell rows apart is the
     * Integer position tag set in convert.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener;

    public ShopCartListAdapter(Context context, CompoundButton.OnCheckedChangeListener
            mCheckListener1) {
        super(context);
        mCheckListener = mCheckListener1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopCartListBean item, int position) {
        Button del = baseViewHolder.getView(R.id.shop_cart_item_del_id);
        // A quantity of 0 or less disables the subtract button, and 1 or more enables it.
        if (item.getQuantity() >= 1) {
            del.setEnabled(true);
        } else {
            del.setEnabled(false);
        }
        CheckBox select = baseViewHolder.getView(R.id.shop_cart_item_box_id);
        // The listener is detached before the saved state is restored. Otherwise setChecked would
        // fire it while a recycled row is being rebound and report a change the user never made.
        select.setOnCheckedChangeListener(null);
        if (item.isSelect()) {
            select.setChecked(true);
        } else {
            select.setChecked(false);
        }
        select.setTag(position);
        // The listener is reattached only after the tag holds this row's position, so a real tap
        // always reports the right row.
        select.setOnCheckedChangeListener(mCheckListener);
        baseViewHolder.setOnClickListener(R.id.shop_cart_item_add_id, new OnItemChildClickListener
                ());
        baseViewHolder.setOnClickListener(R.id.shop_cart_item_del_id, new OnItemChildClickListener
                ());
        baseViewHolder.setOnClickListener(R.id.btDelete, new OnItemChildClickListener());
        baseViewHolder.setText(R.id.shop_cart_list_title_id, item.getCommoditity().getTitle());
        baseViewHolder.setText(R.id.shop_cart_list_cc_id, item.getCommoditity().getRemark());
        baseViewHolder.setText(R.id.shop_cart_list_jg_id, "￥" + item
                .getCommoditity().getPrice());
        baseViewHolder.setText(R.id.shop_cart_item_num_id, "" + item.getQuantity());
        ThisAppApplication.downLoadImage(item.getCommoditity().getFace(), (ImageView)
                baseViewHolder.getView(R.id.shop_cart_list_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopCartListBean item) {
        return R.layout.shoping_cart_item_layout;
    }
}
