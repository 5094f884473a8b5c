/*
 * Renders each course as a card with its title, price with a yuan sign, learner count and banner
 * image. The star score is shown both as text and as a rating bar. It uses the same binding as the
 * non-header rows of the home and recommend adapters, with one layout for all items.
 */
package com.app.ui.adapter.jsf;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.kc.CourseListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 首页 课程
 */
public class JmjsMainKcAdapter extends SuperBaseAdapter<CourseListBean> {

    public JmjsMainKcAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, CourseListBean data, int pos) {
        holder.setText(R.id.kc_item_title_id, data.getTitle());
        holder.setText(R.id.kc_item_price_id, "￥" + data.getPrice());
        // Trailing spaces pad the star text away from the neighbouring view.
        holder.setText(R.id.kc_item_num_id, data.getStar() + "   ");
        holder.setText(R.id.kc_item_xg_id, data.getPeople() + "人学过");
        AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) holder.getView(R.id.kc_item_rating_bar_id);
        // The same star value drives the rating bar, so the text and the stars always agree.
        appCompatRatingBar.setRating(data.getStar());
        ThisAppApplication.downLoadImage(data.getBanner(), (ImageView) holder.getView(R.id.kc_item_img_id));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, CourseListBean data) {
        return R.layout.jmjs_main_kc_item_layout;
    }
}
