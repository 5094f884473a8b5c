/*
 * Shows nearby clubs on the home page. Each row shows the club's name, price, address, banner
 * image and its straight-line distance from ThisAppApplication.mapLocation. The distance is
 * computed only when both the club location and mapLocation are non-null; otherwise the distance
 * text is blank.
 */
package com.app.ui.adapter.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.club.JmjsClubListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 首页 附近
 */
public class JmjsMainJsfAdapter extends SuperBaseAdapter<JmjsClubListBean> {

    public JmjsMainJsfAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, JmjsClubListBean data, int pos) {
        holder.setText(R.id.jmjs_main_jsf_item_name_id, data.getName());
        // The price is turned into a string and passed through formatStringZero before the yuan
        // sign is prefixed.
        holder.setText(R.id.jmjs_main_jsf_item_price_id, "￥" + AppConfig.formatStringZero(data.getPrice() + ""));
        // The address is always written, empty when no location exists.
        if (data.getLocation() != null)
            holder.setText(R.id.jmjs_main_jsf_item_area_id, data.getLocation().getAddress());
        else
            holder.setText(R.id.jmjs_main_jsf_item_area_id, "");

        // Starts empty so a recycled row is cleared when no distance can be computed.
        String spare = "";
        if (data.getLocation() != null && ThisAppApplication.mapLocation != null) {
            LatLng latLng = new LatLng(data.getLocation().getLat(), data.getLocation().getLongX());
            LatLng latLng1 = new LatLng(ThisAppApplication.mapLocation.getLatitude(), ThisAppApplication.mapLocation.getLongitude());
            // AMapUtils.calculateLineDistance returns the straight-line distance in metres.
            float range = AMapUtils.calculateLineDistance(latLng, latLng1);
            // At 1000 m or more the value is shown in kilometres to one decimal, e.g. 2345 m
            // becomes about 2.3 公里; shorter distances such as 850 m stay in 米.
            if (range >= 1000) {
                range = range / 1000;
                spare += (AppConfig.formatDouble(range, 1) + "公里  ");
            } else {
                spare += (AppConfig.formatDouble(range, 1) + "米  ");
            }
        }
        holder.setText(R.id.jmjs_main_jsf_item_jl_id, spare);

        // The item root is sized from the full screen width with 153 and 290.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.main_jsf_item_root_id), 153, 290, AppConfig.getScreenWidth());
        ThisAppApplication.downLoadImage(data.getBanner(), (ImageView) holder.getView(R.id.main_jsf_item_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, JmjsClubListBean data) {
        return R.layout.jmjs_main_jsf_listitem_layout;
    }

}
