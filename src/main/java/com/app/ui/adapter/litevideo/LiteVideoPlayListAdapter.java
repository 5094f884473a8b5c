/*
 * Binds the pages of a full-screen video feed. Each page sets the follow tick or delete button,
 * cover, like state, uploader, address, music, title, gym name and counters, then registers child
 * clicks on every interactive view for the host to dispatch. Like toggles are reported through
 * likeCall together with the bound position. mUid decides whether a video belongs to the viewer,
 * and the launching Intent's "isuser" flag decides whether the viewer's own videos offer deletion.
 */
package com.app.ui.adapter.litevideo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.litevedio.GymBean;
import com.app.bean.litevedio.VideoBean;
import com.app.bean.litevedio.other.LiteTopicBean;
import com.app.bean.litevedio.other.UserInfoBean;
import com.app.bean.litevedio.other.UserMusicBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.TickView;
import com.app.ui.view.like.LikeButton;
import com.app.ui.view.like.LikeLayout;
import com.app.ui.view.like.OnLikeListener;
import com.app.ui.view.litePage.MyCheckClickTextView;
import com.app.ui.view.musicnote.MusicalNoteLayout;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class LiteVideoPlayListAdapter extends SuperBaseAdapter<VideoBean> {
    /**
     * This is the viewer id compared with each uploader id. setUserId re-reads it, so after the
     * stored id changes, rebound rows reflect the new owner check.
     */
    private int mUid;
    private Context mContext;
    private likeCall mLikeCall;
    /**
     * This is read once from the launching Intent's "isuser" extra, defaulting to false. Only when
     * it is true do the viewer's own videos show the delete button.
     */
    private boolean isUserClick;

    public void setUserId() {
        mUid = SharedPreferencesUtil.getInstance().getUserId();
    }

    public LiteVideoPlayListAdapter(Context context) {
        super(context);
        mContext = context;
        // The Context must be a BaseActivity, or this cast throws ClassCastException.
        isUserClick = ((BaseActivity) mContext).getIntent().getBooleanExtra("isuser", false);
        mUid = SharedPreferencesUtil.getInstance().getUserId();
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean item) {
        return R.layout.item_view_pager;
    }

    @Override
    protected void convert(BaseViewHolder holder, final VideoBean item, final int position) {
        final TickView tick = holder.getView(R.id.item_view_pager_add_id);
        // If the uploader is null, the tick and delete visibility stay as the recycled page left
        // them.
        if (item.getUser() != null) {
            // On the viewer's own video the follow tick is hidden with INVISIBLE, which keeps its
            // layout space.
            if (mUid == item.getUser().getId()) {
                tick.setVisibility(View.INVISIBLE);
                if (isUserClick) {
                    holder.setVisible(R.id.play_delete_click_id, true);
                    holder.setOnClickListener(R.id.play_delete_click_id, new OnItemChildClickListener());
                } else {
                    holder.setVisible(R.id.play_delete_click_id, false);
                }
            } else {
                // The tick shows only when getFollow() is 0, and every other value hides it.
                if (item.getUser().getFollow() == 0) {
                    tick.setVisibility(View.VISIBLE);
                } else {
                    tick.setVisibility(View.INVISIBLE);
                }
                holder.setVisible(R.id.play_delete_click_id, false);
            }
        }
        final ImageView imgThumb = holder.getView(R.id.img_thumb);
        // The transparent placeholder is shown while Glide loads, so a recycled page does not
        // briefly display the previous cover.
        Glide.with(mContext)
                .load(AppConfig.fullUrl(item.getFace()))
                .placeholder(android.R.color.transparent)
                .into(imgThumb);
        final LikeLayout like = holder.getView(R.id.likeLayout);
        final LikeButton bt = holder.getView(R.id.play_like_click_img_id);
        // This gesture can only like, never unlike. It reads mData at click time, so a liked flag
        // the host has since updated in the list is respected, and performClick then toggles the
        // button and fires liked().
        like.setonClickListenerImpl(new LikeLayout.onClickListenerImpl() {
            @Override
            public void clickListener() {
                if (mData.get(position).getLiked() != 1) {
                    bt.performClick();
                }
            }

            @Override
            public void singleTap() {
            }
        });
        // The position is captured at bind time. If no likeCall is set, like changes are not
        // reported anywhere.
        bt.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mLikeCall != null) {
                    mLikeCall.like(true, position);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (mLikeCall != null) {
                    mLikeCall.like(false, position);
                }
            }
        });
        // A value of 1 means liked and any other value means not liked. The state is set on every
        // bind because pages are recycled.
        if (item.getLiked() == 1) {
            bt.setLiked(true);
        } else {
            bt.setLiked(false);
        }
        UserInfoBean user = item.getUser();
        if (user != null) {
            ThisAppApplication.downLoadImageUserFace(user.getFace(), (ImageView) holder.getView(R.id.item_view_pager_user_id));
            holder.setText(R.id.play_item_user_name_id, "@" + user.getNick());
        }
        LocationBean loc = item.getLocation();
        // The address row is visible only with a non-empty address. The address text is still set
        // when the row is hidden.
        if (loc != null) {
            if (!StringUtil.isEmptyString(loc.getAddress())) {
                holder.setVisible(R.id.lite_play_map_root, true);
            } else {
                holder.setVisible(R.id.lite_play_map_root, false);
            }
            holder.setText(R.id.play_item_address_id, loc.getAddress());
        } else {
            holder.setVisible(R.id.lite_play_map_root, false);
        }
        UserMusicBean music = item.getMusic();
        MusicalNoteLayout musicNoteView = holder.getView(R.id.music_note_layout);
        // The music image lives inside the MusicalNoteLayout. It gets the default music face
        // whenever there is no music or no face URL, so a recycled page never keeps an old cover.
        ImageView img = (ImageView) musicNoteView.findViewById(R.id.music_view_id);
        if (music != null) {
            holder.setVisible(R.id.music_root_id, true);
            holder.setText(R.id.play_item_music_id, music.getTitle());
            if (!StringUtil.isEmptyString(music.getFace())) {
                ThisAppApplication.downLoadImage(music.getFace(), img);
            } else {
                ThisAppApplication.displayResource("drawable://" + R.mipmap.music_default_face, img);
            }
        } else {
            holder.setVisible(R.id.music_root_id, false);
            ThisAppApplication.displayResource("drawable://" + R.mipmap.music_default_face, img);
        }
        TextView title = holder.getView(R.id.play_item_title_id);
        title.setText(item.getTitle());
        GymBean bean = item.getGym();
        // A gym id of 0 counts as no gym. In that case the name is cleared as well as hidden.
        if (bean == null || bean.getId() == 0) {
            holder.setText(R.id.play_item_shop_name_id, "");
            holder.setVisible(R.id.play_item_shop_name_id, false);
        } else {
            holder.setVisible(R.id.play_item_shop_name_id, true);
            holder.setText(R.id.play_item_shop_name_id, bean.getName());
        }
        holder.setText(R.id.play_like_click_txt_id, item.getLikes() + "");
        holder.setText(R.id.play_like_click_comment_txt_id, item.getCommentCount() + "");
        holder.setText(R.id.play_like_click_like_num_txt_id, item.getShareCount() + "");
        // All of these views route through OnItemChildClickListener, so the host tells them apart
        // by view id.
        holder.setOnClickListener(R.id.item_view_pager_add_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.item_view_pager_user_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.img_play, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.play_like_click_shared_num_root_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.play_like_click_comment_root_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.music_note_layout, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.play_item_user_name_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.play_item_music_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.play_item_shop_name_id, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.lite_play_map_root, new OnItemChildClickListener());
    }

    public void setLikeCall(likeCall lk) {
        this.mLikeCall = lk;
    }

    /**
     * isLike is true from liked() and false from unLiked(). position is the adapter position at
     * bind time.
     */
    public interface likeCall {
        void like(boolean isLike, int position);
    }

    /**
     * Appends "#title " for each topic after the title and a space, then spans each "#title "
     * (title length + 2) with a MyCheckClickTextView carrying that topic's id. For title "Hi" with
     * topics "a" and "bc", the text is "Hi #a #bc ", and the spans cover [3,6) and [6,10). With an
     * empty list the result is the title plus a trailing space and no spans.
     */
    private SpannableString SpannableTopicText(String title, List<LiteTopicBean> ls) {
        String temp = "";
        for (int i = 0; i < ls.size(); i++) {
            temp += "#" + ls.get(i).getTitle() + " ";
        }
        SpannableString st = new SpannableString(title + " " + temp);
        int start = title.length() + 1;
        for (int i = 0; i < ls.size(); i++) {
            st.setSpan(new MyCheckClickTextView(mContext, ls.get(i).getId(), R.color.white, 1, true), start, start +
                    ls.get(i).getTitle().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += ls.get(i).getTitle().length() + 2;
        }
        return st;
    }
}
