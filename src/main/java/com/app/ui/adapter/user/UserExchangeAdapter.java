/*
 * Fills each exchange history row from a shop item: its picture, title, remark, the price followed
 * by the points suffix, and the quantity. One layout serves every row.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

//兑换历史记录
public class UserExchangeAdapter extends SuperBaseAdapter<ShopListItemBean> {

    public UserExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListItemBean item, int position) {
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.user_shop_history_item_img_id));
        holder.setText(R.id.user_shop_history_item_title_id, item.getTitle());
        holder.setText(R.id.user_shop_history_item_lb_id, item.getRemark());
        // Price and quantity are built by string concatenation, so a price of 500 and a quantity
        // of 2 show as 500积分 and x2.
        holder.setText(R.id.user_shop_history_item_price_id, item.getPrice() + "积分");
        holder.setText(R.id.user_shop_history_item_num_id, "x" + item.getQuantity());
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.user_shop_history_item_item_layout;
    }
}
