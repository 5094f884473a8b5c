/*
 * Mixes header rows and course cards in one list. Items with tagTab 1 show only their title in the
 * recommend-text layout; any other item shows the full course card. Both convert and
 * getItemViewLayoutId test tagTab, so a change to one must be mirrored in the other, or convert
 * will set ids that the inflated layout lacks.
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
 * 首页 推荐课程 adapter
 */
public class JmjsMainRecommendAdapter extends SuperBaseAdapter<CourseListBean> {

    public JmjsMainRecommendAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, CourseListBean data, int pos) {
        // Header rows bind only the title, because their layout holds no card views.
        if (data.getTagTab() == 1) {
            holder.setText(R.id.kc_recommenc_txt_id, data.getTitle());
        } else {
            holder.setText(R.id.kc_item_title_id, data.getTitle());
            holder.setText(R.id.kc_item_price_id, "￥" + data.getPrice());
            holder.setText(R.id.kc_item_num_id, data.getStar() + "   ");
            holder.setText(R.id.kc_item_xg_id, data.getPeople() + "人学过");
            AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) holder.getView(R.id.kc_item_rating_bar_id);
            appCompatRatingBar.setRating(data.getStar());
            ThisAppApplication.downLoadImage(data.getBanner(), (ImageView) holder.getView(R.id.kc_item_img_id));
        }

    }

    @Override
    protected int getItemViewLayoutId(int viewType, CourseListBean data) {
        // Chooses the layout from the item's own data rather than its viewType.
        return data.getTagTab() == 1 ? R.layout.jmjs_main_kc_recommend_txt_layout : R.layout.jmjs_main_kc_item_layout;
    }
}
