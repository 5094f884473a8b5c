/*
 * Shows each shop item as a single image, sized so that four fit across the screen width.
 */
package com.app.ui.adapter.order;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.shop.ShopListItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class OrderSelectShopAdapter extends SuperBaseAdapter<ShopListItemBean> {


    public OrderSelectShopAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListItemBean item, int position) {
        // Subtracts three space_8 gaps from the screen width and splits the rest by four, dropping
        // any fraction. For example, a 1080 px screen with 8 px gaps gives (1080 − 24) / 4 = 264.
        int mcontentwidth = (int) (AppConfig.getScreenWidth() - ((ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8)) * 3)) / 4;
        AppConfig.setViewLayoutViewHeight(baseViewHolder.getView(R.id.find_dynamic_list_item_top_img_root_id), 120, 120, mcontentwidth);
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R.id.find_dynamic_list_item_top_img_root_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.include_one_img_list_layout;
    }

}
