/*
 * Binds comment rows in a RecyclerView. Each row shows the commenter's avatar and nickname, plus
 * one text view that holds the comment body followed by a time string. Spans make the time portion
 * render smaller and vertically centred after the body. addOneData puts a new comment at the top
 * without refreshing the whole list.
 */
package com.app.ui.adapter.litevideo.comment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.comment.CommentListBean;
import com.app.ui.view.VerticalCenterSpan;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class LiteVideoCommentAdapter extends SuperBaseAdapter<CommentListBean>{


    public LiteVideoCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, CommentListBean item) {
        return R.layout.lite_video_comment_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.lite_video_comment_item_user_img_id));
        holder.setText(R.id.lite_video_comment_item_user_nick_id,item.getUser().getNick());
        String com=item.getContent()+"  ";
        // The 1000L literal keeps the product in long arithmetic, so a seconds value such as
        // 1,600,000,000 is turned into milliseconds without overflowing int.
        String time = AppConfig.timeAgo(AppConfig.getLongTime(item.getIntime()*1000L), "yyyy-MM-dd HH:mm");
        SpannableStringBuilder ssb=new   SpannableStringBuilder(com+time);
        RelativeSizeSpan scaleSize = new RelativeSizeSpan(0.8f);
        // The span covers only the time text. For content "Hi", com is "Hi  " (length 4), so a
        // 6-character time gets the span over [4, 10).
        ssb.setSpan(scaleSize,com.length(),com.length()+time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        VerticalCenterSpan span = new VerticalCenterSpan(AppConfig.dp2px(ThisAppApplication.getInstance().getResources(),10));
        // The second span uses the same range as the size span. INCLUSIVE_EXCLUSIVE means text
        // inserted right at the start of the range would also be centred.
        ssb.setSpan(span,com.length(),com.length()+time.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView txt= (TextView) holder.getView(R.id.lite_video_comment_item_user_title_id);
        txt.setText(ssb);
    }

    public void addOneData(CommentListBean data){
        if (data!=null){
            // Inserting at index 0 and notifying only that position animates one row in. Null
            // input is ignored.
            mData.add(0,data);
            notifyItemInserted(0);
        }

    }
}
