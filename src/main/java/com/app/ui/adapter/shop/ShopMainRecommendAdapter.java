/*
 * Binds one recommended commodity inside a store home row. It sizes the image from a third of the
 * usable screen width, then fills in the title, the price with a ￥ prefix, and the image.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 商城首页 item 的推荐列表
 **/
public class ShopMainRecommendAdapter extends SuperBaseAdapter<ShopListItemBean> {
    public ShopMainRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListItemBean item, int position) {
        // The width is the screen width minus three space_8 gaps, cast to int, then divided by 3
        // with integer division. For example, 1080 px with an 8 px space_8 gives (1080 - 24) / 3 =
        // 352.
        AppConfig.setViewLayoutViewHeight(baseViewHolder.getView(R.id.shop_main_list_item_item_img_id),
                220, 200, (int) (AppConfig.getScreenWidth() - ThisAppApplication.getInstance()
                .getResources().getDimension(R.dimen.space_8) * 3) / 3);
        baseViewHolder.setText(R.id.shop_main_list_item_item_title_id, item.getTitle());
        baseViewHolder.setText(R.id.shop_main_list_item_item_price_id, "￥" + item.getPrice());
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R.id.shop_main_list_item_item_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.shop_main_list_item_item_laypout;
    }
}
