/*
 * Binds a collected commodity as an image, a title and a price. The price is passed through
 * formatDouble and prefixed with ￥.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 用户收藏的商品
 **/
public class UserCollectionShopAdapter extends SuperBaseAdapter<ShopListItemBean> {
    public UserCollectionShopAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListItemBean item, int position) {
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView)
                baseViewHolder.getView(R.id.user_shop_history_item_img_id));
        baseViewHolder.setText(R.id.user_shop_history_item_title_id, item
                .getTitle());
        // Unlike the store lists, which join the price as is, this one formats it first, so the
        // shown precision follows formatDouble.
        baseViewHolder.setText(R.id.user_shop_history_item_price_id, "￥" + AppConfig.formatDouble
                (item.getPrice()));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.user_collection_shop_item_layout;
    }
}
