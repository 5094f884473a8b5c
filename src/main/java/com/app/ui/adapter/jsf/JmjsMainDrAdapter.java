/*
 * Builds the home page list, where position decides the row kind. Position 0 is a full-width
 * banner and position 1 is a title line. Later items are either a recommend header (tagTab 1) or a
 * full course card. convert branches on pos while getItemViewLayoutId branches on viewType, and
 * the ids set in each branch exist only in the matching layout.
 */
package com.app.ui.adapter.jsf;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.kc.CourseListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 首页 adapter
 */
public class JmjsMainDrAdapter extends SuperBaseAdapter<CourseListBean> {

    public JmjsMainDrAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseListBean data, int pos) {
        // 顶部 banner 图
        if (pos == 0) {
            // The banner root is sized from the full screen width with 400 and 800 before its
            // image is loaded.
            AppConfig.setViewLayoutViewHeight(holder.getView(R.id.banner_img_root_id), 400, 800, AppConfig.getScreenWidth());
            ThisAppApplication.downLoadImage(data.getBanner(), (ImageView) holder.getView(R.id.banner_img_id));
        } else if (pos == 1) {
            // 标题文字
            holder.setText(R.id.kc_detail_js_main_top_txt_id, data.getTitle());
        } else     // 否则为list内容
        {
            // tagTab 1 marks a header row that carries only a title; any other value gets the full
            // course card.
            if (data.getTagTab() == 1) {
                holder.setText(R.id.kc_recommenc_txt_id, data.getTitle());
            } else {
                holder.setText(R.id.kc_item_title_id, data.getTitle());
                holder.setText(R.id.kc_item_price_id, "￥" + data.getPrice());
                // The star score is written as text padded with spaces and is also used to set the
                // rating bar below.
                holder.setText(R.id.kc_item_num_id, data.getStar() + "   ");
                holder.setText(R.id.kc_item_xg_id, data.getPeople() + "人学过");
                AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) holder.getView(R.id.kc_item_rating_bar_id);
                appCompatRatingBar.setRating(data.getStar());
                ThisAppApplication.downLoadImage(data.getBanner(), (ImageView) holder.getView(R.id.kc_item_img_id));
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, CourseListBean data) {
        // Matches convert only if the base adapter reports viewType 0 and 1 for the first two
        // positions; otherwise those rows get a layout without the ids convert sets.
        return viewType == 0 ? R.layout.include_banner_image_layout : viewType == 1 ? R.layout.include_txt_layout : data.getTagTab() == 1 ? R.layout.jmjs_main_kc_recommend_txt_layout : R.layout.jmjs_main_kc_item_layout;
    }
}
