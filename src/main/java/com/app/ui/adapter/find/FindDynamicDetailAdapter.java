/*
 * Binds the comments of a dynamic detail screen. Each row shows a face, nickname, relative time,
 * the comment text with an optional quoted line, and a like icon. mCount is set from outside and
 * splits the list into a first group headed 精彩评论 and a second headed 全部评论; convert reads it to
 * decide which rows carry a header. Content that AppConfig.IsgetCommentData accepts is split into
 * fields, and the quoted user's name becomes a link to that user's centre. addOneData puts a new
 * comment at the start of the second group.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.comment.CommeneListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.view.linkbuild.Link;
import com.app.ui.view.linkbuild.LinkBuilder;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindDynamicDetailAdapter extends SuperBaseAdapter<CommeneListBean> {
    /**
     * Cast to BaseActivity when a quoted name is clicked, so the adapter needs an activity of that
     * type.
     */
    private Context mContext;
    /**
     * Gives the row count of the first group. A positive value puts the second header at row
     * mCount, -100 hides every header, and 0 or any other negative puts a single 全部评论 header on
     * row 0.
     */
    private int mCount;

    /**
     * Setting mCount does not redraw anything by itself; the new value applies when rows are next
     * bound.
     */
    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public FindDynamicDetailAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, CommeneListBean item) {
        return R.layout.find_dynamic_comement_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommeneListBean item, int position) {
        // With mCount = 3, row 0 gets 精彩评论, rows 1 and 2 get no header and row 3 gets 全部评论.
        if (mCount > 0) {
            if (position == 0) {
                baseViewHolder.setText(R.id.dynamic_comment_item_num__id, "精彩评论");
                baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
            } else if (mCount == position) {
                baseViewHolder.setText(R.id.dynamic_comment_item_num__id, "全部评论");
                baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
            }
        } else if (mCount == -100) {
            baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
        } else {
            if (position == 0) {
                baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.dynamic_comment_item_num__id, "全部评论");
            } else {
                baseViewHolder.getView(R.id.dynamic_comment_item_num_root_id).setVisibility(View.GONE);
            }
        }
        // item.getUser() is used without a null check, so every comment must carry a user.
        ThisAppApplication.downLoadImageUserFace(item.getUser().getFace(), (ImageView) baseViewHolder.getView(R.id.dynamic_detail_head_img_id));
        baseViewHolder.setText(R.id.dynamin_item_nick_id, item.getUser().getNick());
        // intime is formatted with yyyy-MM-dd HH:mm, and that string is passed to
        // AppConfig.timeAgo with the same pattern to give the shown time.
        baseViewHolder.setText(R.id.dynamin_item_time_id, AppConfig.timeAgo(AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
        baseViewHolder.setText(R.id.dynamin_item_nick_id, item.getUser().getNick());
        final TextView otherText = (TextView) baseViewHolder.getView(R.id.dynamic_comment_other_txt_id);
        TextView comment = (TextView) baseViewHolder.getView(R.id.dynamic_comment_txt_id);
        String temp = item.getContent();
        if (AppConfig.IsgetCommentData(temp)) {
            otherText.setVisibility(View.VISIBLE);
            // Quoted content gives four fields, commas kept. Fields 1 and 2 form the quoted line
            // and field 3 is the comment itself.
            String[] s = AppConfig.getCommentFields(temp);
            otherText.setText(s[1] + ":" + s[2]);

            // The link text is field 1 plus the colon, matching the start of the quoted line, so
            // only the name part is styled and clickable. Its id is the quoted user's id, field 0.
            Link link = new Link(s[1] + ":");
            // Integer.parseInt throws NumberFormatException when field 0 is not a whole number.
            link.setId(Integer.parseInt(s[0]));
            link.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.comment_user_name_txt_color))
                    .setUnderlined(false)
                    .setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            Intent in = new Intent();
                            // The captured link belongs to this row, so the click opens the user
                            // whose id was parsed from this comment.
                            in.putExtra("id", link.getId());
                            ((BaseActivity) mContext).startMyActivity(in, UserCenterActivity.class);
                        }
                    });
            LinkBuilder.on(otherText).addLink(link).build();
            comment.setText(s[3]);
        } else {
            otherText.setVisibility(View.GONE);
            comment.setText(item.getContent());
        }
        // The like state swaps the like button's background between dt_detail_zan and
        // dt_detail_zan_not.
        if (item.isCurrentLike()) {
            baseViewHolder.setBackgroundResource(R.id.dynamic_comment_like_click_id, R.mipmap.dt_detail_zan);
        } else {
            baseViewHolder.setBackgroundResource(R.id.dynamic_comment_like_click_id, R.mipmap.dt_detail_zan_not);
        }
        // Both the face and the like button report through the adapter's child-click listener.
        baseViewHolder.setOnClickListener(R.id.dynamic_detail_head_img_id, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.dynamic_comment_like_click_id, new OnItemChildClickListener());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Puts a new comment at the top of the 全部评论 group, after the mCount marvellous comments.
     * Null is ignored, and mCount is left unchanged. The row after it is bound again, since it
     * held the group's header.
     */
    public void addOneData(CommeneListBean data) {
        if (data != null) {
            // With mCount = 2 the comment becomes row 2 and the old row 2 moves to row 3. With
            // mCount at 0 or -100, at is 0 and the comment goes to the top.
            int at = Math.max(mCount, 0);
            mData.add(at, data);
            notifyItemRangeInserted(at, 1);
            notifyItemChanged(at + 1);
        }

    }
}
