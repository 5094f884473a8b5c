/*
 * Binds a user's video entries. Each entry shows a formatted time, an address row only when the
 * location has a non-empty address, the title, and the like, comment and play counts. The cover
 * container is sized by AppConfig.setViewLayoutViewWitdh from the cover's recorded size and the
 * space_180 dimension, and the cover image is downloaded into it. getAllData exposes the backing
 * list as an ArrayList.
 */
package com.app.ui.adapter.litevideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.VideoBean;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UserLiteCenterAdapyer extends SuperBaseAdapter<VideoBean> {

    private HashMap<Integer, Integer> mBefore;

    public void setHashMap(HashMap<Integer, Integer> map) {
        mBefore = map;
    }

    public UserLiteCenterAdapyer(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean item, int position) {
        holder.setText(R.id.user_main_dt_item_sj_id, AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
        // GONE collapses the address row entirely. Both branches set visibility because rows are
        // recycled.
        if (item.getLocation() == null || StringUtil.isEmptyString(item.getLocation().getAddress())) {
            holder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View.VISIBLE);
            holder.setText(R.id.user_main_dt_item_area_id, item.getLocation().getAddress());
        }
        String con = item.getTitle();
        holder.setText(R.id.user_main_dt_item_nr_id, con);
        holder.setText(R.id.user_main_dt_item_like_id, item.getLikes() + "");
        holder.setText(R.id.user_main_dt_item_pls_id, item.getCommentCount() + "");
        holder.setText(R.id.user_main_bf_item_pls_id, item.getPlayCount() + "");
        // getFace_size() must be non-null. Its height, width and the space_180 pixel size are what
        // determine the container's size.
        int imgh = item.getFace_size().getHeight();
        int imgx = item.getFace_size().getWidth();
        int sxl = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_180);
        AppConfig.setViewLayoutViewWitdh(holder.getView(R.id.img_root_id), imgh, imgx, sxl);
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.user_main_dt_item_face_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean item) {
        return R.layout.lite_video_user_main_dt_item_layout;
    }

    @Override
    public ArrayList<VideoBean> getAllData() {
        // The cast needs the base adapter's mData to be an ArrayList at runtime.
        return (ArrayList<VideoBean>) mData;
    }
}
