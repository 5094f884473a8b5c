/*
 * Binds each suggested user to a row with a face image, nickname, distance from the device's last
 * known location, an optional summary, a journal marker and a gender badge. Taps on the face go to
 * the adapter's child-click listener. onItemClick, from MultiImageViewLayout, opens the dynamic
 * detail screen for the entry at the given position. The distance needs
 * ThisAppApplication.mapLocation to be set; without it the distance text stays empty.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.dt.AddUserListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.view.MultiImageViewLayout;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * mcontext is cast to BaseActivity when the detail screen is opened, so the adapter must be built
 * with an activity of that type.
 */
public class FindAddGzAdapter extends SuperBaseAdapter<AddUserListBean> implements MultiImageViewLayout.OnItemClickListener {
    private Context mcontext;
    private LinearLayout.LayoutParams mLp;

    public FindAddGzAdapter(Context mcontext) {
        super(mcontext);
        this.mcontext = mcontext;
        // mLp is as wide as the screen minus three space_8 offsets and wraps its content in
        // height, with 12 margins left and right and 8 margins top and bottom.
        mLp = new LinearLayout.LayoutParams(AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8) * 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLp.leftMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
        mLp.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
        mLp.topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        mLp.bottomMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
    }

    @Override
    protected int getItemViewLayoutId(int position, AddUserListBean item) {
        return R.layout.find_add_gz_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddUserListBean item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getFace(), (ImageView) baseViewHolder.getView(R.id.dynamic_detail_head_img_id));
        // temp stays empty when the location array is null, is not exactly two values long, or
        // when no device location is known.
        String temp = "";
        double[] loc = item.getLocation();
        if (loc != null && loc.length == 2 && ThisAppApplication.mapLocation != null) {
            // A zero in either coordinate is taken as the user having no location, and 用户未开通定位 is
            // shown in place of a distance.
            if (loc[0] == 0 || loc[1] == 0) {
                temp = "用户未开通定位";
            } else {
                // The array holds longitude first and latitude second, which is why the indexes
                // are swapped in the LatLng constructor.
                LatLng lat1 = new LatLng(loc[1], loc[0]);
                LatLng lat2 = new LatLng(ThisAppApplication.mapLocation.getLatitude(), ThisAppApplication.mapLocation.getLongitude());
                float distance = AMapUtils.calculateLineDistance(lat1, lat2);
                // From 1000 m up the distance is shown in 公里, so 2500 m is passed to formatDouble
                // as 2.5 with one decimal. Below that it stays in 米, so 850 m is passed as 850.
                if (distance >= 1000) {
                    float gl = distance / 1000;
                    temp += AppConfig.formatDouble(gl, 1) + "公里  ";
                } else {
                    temp += AppConfig.formatDouble(distance, 1) + "米  ";
                }
            }

        }
        baseViewHolder.setText(R.id.dynamic_detail_head_title_id, item.getNick());
        baseViewHolder.setText(R.id.dynamic_detail_head_time_id, temp);
        // The summary view is hidden when the summary is empty, but its text is still set on both
        // paths.
        if (StringUtil.isEmptyString(item.getSummary())) {
            baseViewHolder.setVisible(R.id.dynamic_detail_head_gz_id, false);
        } else {
            baseViewHolder.setVisible(R.id.dynamic_detail_head_gz_id, true);
        }
        baseViewHolder.setText(R.id.dynamic_detail_head_gz_id, item.getSummary());

        if (item.isJournal()) {
            baseViewHolder.setVisible(R.id.dynamic_detail_isfst_id, true);
        } else {
            baseViewHolder.setVisible(R.id.dynamic_detail_isfst_id, false);
        }
        // Gender 1 picks gender00; every other value, 0 included, picks gender01.
        if (item.getGender() == 1) {
            baseViewHolder.setBackgroundResource(R.id.dynamic_detail_head_gender_id, R.mipmap.gender00);
        } else {
            baseViewHolder.setBackgroundResource(R.id.dynamic_detail_head_gender_id, R.mipmap.gender01);
        }
        baseViewHolder.setOnClickListener(R.id.dynamic_detail_head_img_id, new OnItemChildClickListener());

    }

    /**
     * position indexes straight into getAllData(), and the id of the clicked entry is sent as the
     * "id" extra.
     */
    @Override
    public void onItemClick(View parent, int position, int clickPosition, float startx, float starty) {
        Intent in = new Intent();
        in.putExtra("id", getAllData().get(position).getId());
        ((BaseActivity) mcontext).startMyActivity(in, FindDynamicDetailActivity.class);

    }

    @Override
    public void onItemLongClick(View parent, int position, int clickPosition, float startx, float starty) {

    }
}
