/*
 * Binds a single order item: image, title, description, price and quantity. Each row's root is
 * tagged with the parent order's position, and clicks on the image go to the child-click listener
 * that the parent adapter registers.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.order.OrderListItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserShopHistoryItemAdapter  extends SuperBaseAdapter<OrderListItemBean> {
    /**
     * Outer order position set by the parent before data is added; it is the same for every row in
     * this adapter.
     */
    private int mCurrentPosition;

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public UserShopHistoryItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListItemBean item, int position) {
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView)holder.getView(R.id.user_shop_history_item_img_id));
        holder.setText(R.id.user_shop_history_item_title_id, item.getTitle());
        holder.setText(R.id.user_shop_history_item_lb_id, item.getDescription());
        // Price is concatenated without formatting, so a price of 5.0 shows as "￥5.0".
        holder.setText(R.id.user_shop_history_item_price_id, "￥" + item.getPrice());
        holder.setText(R.id.user_shop_history_item_num_id, "x" + item.getQuantity()+"");
        // The parent's onItemClick casts this tag to int, so it must be set before any row can be
        // clicked.
        holder.getView(R.id.shop_history_root_id).setTag(mCurrentPosition);
        holder.setOnClickListener(R.id.user_shop_history_item_img_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, OrderListItemBean item) {
        return R.layout.user_shop_history_item_item_layout;
    }


}
