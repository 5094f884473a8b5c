/*
 * Shared base for music-list adapters that binds a track row (cover, title, singer, favourite
 * icon) and tracks the one row that is playing. The playing row gets a 65dp-wide add button and a
 * pause background; every other row collapses that button to zero width. setPlayPosition changes
 * the index and refreshes only the affected rows, and convert reads it on each bind. performAnim2
 * animates the same 0–65dp width outside of a rebind.
 */
package com.app.ui.adapter.litevideo.muisic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.utils.DensityUtil;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class LiteMusicBaseAdapter extends SuperBaseAdapter<MusicListItemBean> {

    /**
     * -1 means no row is playing. The value is an adapter position, so inserting or removing rows
     * does not shift it.
     */
    private int playPositon = -1;


    public LiteMusicBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Refreshes the old row and the new row once each. For example, 2→5 notifies 2 and 5, 5→-1
     * notifies only 5, and 5→5 notifies 5 once.
     */
    public void setPlayPosition(int pos) {
        int oldPosition = playPositon;
        playPositon = pos;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (playPositon != -1 && playPositon != oldPosition) {
            notifyItemChanged(playPositon);
        }
    }

    public int getPlayPositon() {
        return playPositon;
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicListItemBean item, int position) {

        // Both branches set the width and the background because a recycled holder keeps whatever
        // state the previous row gave it.
        if (position == playPositon) {
            // This 65dp must match the value in performAnim2, so the animated width and the bound
            // width agree.
            int w = DensityUtil.dip2px(65, ThisAppApplication.getInstance().getResources());
            holder.getView(R.id.music_list_icon_click_add).getLayoutParams().width = w;
            holder.getView(R.id.music_list_icon_click_add).requestLayout();
            holder.setBackgroundResource(R.id.music_list_icon_click_play_id, R.drawable.music_new_play_video_puse);
        } else {
            holder.getView(R.id.music_list_icon_click_add).getLayoutParams().width = 0;
            holder.getView(R.id.music_list_icon_click_add).requestLayout();
            holder.setBackgroundResource(R.id.music_list_icon_click_play_id, R.drawable.music_new_play_video);
        }
        // Only the value 1 counts as collected; any other value shows the not-favourite icon.
        if (item.getCollected() == 1) {
            holder.setBackgroundResource(R.id.music_list_icon_click_fave, R.drawable.atals_fave_yes);
        } else {
            holder.setBackgroundResource(R.id.music_list_icon_click_fave, R.drawable.atals_fave_no);
        }
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.music_list_icon_id));
        holder.setText(R.id.music_list_title_id, item.getTitle());
        holder.setText(R.id.music_list_sm_id, item.getSinger());
        // The favourite and add controls both report through the adapter's child-click callback. A
        // new listener is made on every bind.
        holder.setOnClickListener(R.id.music_list_icon_click_fave, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.music_list_icon_click_add, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, MusicListItemBean item) {
        return R.layout.lite_music_list_item_layout;
    }


    /**
     * Animates the width from 0 to 65dp (or back) over 200 ms and re-lays out the view each frame.
     * The view is made visible first so growth can be seen; collapsing leaves it visible at width
     * 0. playPositon is not changed here, so the next rebind of that row overwrites the width.
     */
    public void performAnim2(final View v, final boolean show) {

        int w = DensityUtil.dip2px(65, ThisAppApplication.getInstance().getResources());
        final ValueAnimator va;
        if (show) {
            va = ValueAnimator.ofInt(0, w);
        } else {
            va = ValueAnimator.ofInt(w, 0);
        }

        v.setVisibility(View.VISIBLE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedWidth = (Integer) valueAnimator.getAnimatedValue();
                v.getLayoutParams().width = animatedWidth;
                v.requestLayout();
            }
        });
        va.setDuration(200);
        va.start();
    }
}
