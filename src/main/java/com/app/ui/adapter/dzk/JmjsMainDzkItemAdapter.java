/*
 * Shows each DzkGroupListBean as a card with its face image, its title, and a rating bar whose
 * stars are set from the item's difficulty value. The whole list uses one layout.
 */
package com.app.ui.adapter.dzk;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.dzk.DzkGroupListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsMainDzkItemAdapter extends SuperBaseAdapter<DzkGroupListBean> {

    public JmjsMainDzkItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, DzkGroupListBean t, int position) {

        ThisAppApplication.downLoadImage(t.getFace(), (ImageView) holder.getView(R.id.dzk_item_item_img_id));
        holder.setText(R.id.dzk_item_item_title_id, t.getTitle());
        // The cast requires the layout to declare this view as an AppCompatRatingBar. Any other
        // view type there would throw ClassCastException when a row is bound.
        AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar)holder.getView(R.id.dzk_item_item_rating_bar_id);
        appCompatRatingBar.setRating(t.getDifficulty());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, DzkGroupListBean s) {
        return R.layout.jmjs_dzk_item_item_layout;
    }
}
