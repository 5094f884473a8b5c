/*
 * Binds commodities in the sort-more list. Each image is sized from half the usable screen width,
 * and the price label changes with the mode set through setIsJf.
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
 * 商城排序跟多适配器
 **/
public class ShopSortMoreAdapter extends SuperBaseAdapter<ShopListItemBean> {
    /**
     * Defaults to 0, which shows prices with the ￥ prefix until setIsJf sets another value.
     */
    private int isJf;

    public ShopSortMoreAdapter(Context context) {
        super(context);
    }

    public void setIsJf(int isJf) {
        this.isJf = isJf;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListItemBean item, int position) {
        // Same formula as the recommend row but divided by 2. With 1080 px and an 8 px space_8 it
        // gives (1080 - 24) / 2 = 528.
        AppConfig.setViewLayoutViewHeight(baseViewHolder.getView(R.id.shop_main_list_item_item_img_id),
                220, 320, (int) (AppConfig.getScreenWidth() - ThisAppApplication.getInstance()
                .getResources().getDimension(R.dimen.space_8) * 3) / 2);
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R
                .id.shop_main_list_item_item_img_id));
        baseViewHolder.setText(R.id.shop_main_list_item_item_title_id, item.getTitle());
        // A value of 0 gives "￥" followed by the price. Any other value gives the price followed
        // by "积分", so 99 shows as 99积分.
        baseViewHolder.setText(R.id.shop_main_list_item_item_price_id, isJf == 0 ? "￥" + item
                .getPrice() : item.getPrice() + "积分");
    }

    @Override
    protected int getItemViewLayoutId(int position, ShopListItemBean item) {
        return R.layout.shop_main_list_item_item_laypout;
    }
}
