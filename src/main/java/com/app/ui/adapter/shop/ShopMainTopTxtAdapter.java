/*
 * Supplies the views for the store home's rotating text banner, one per advert, each showing that
 * advert's title.
 */
package com.app.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.jinmei.jmjs.R;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

/**
 * 商城首页头部轮播广告
 **/
public class ShopMainTopTxtAdapter extends BulletinAdapter<AppAdvertBean> {

    public ShopMainTopTxtAdapter(Context context, List<AppAdvertBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call rather than reused, then filled from mData at the
        // requested position.
        View view = getRootView(R.layout.shop_main_list_recommed_txt_layout);
        TextView tVSaleTitle = view.findViewById(R.id.shop_main_list_recommed_txt_id);
        tVSaleTitle.setText(mData.get(position).getTitle());
        return view;
    }
}
