/*
 * Binds one post per row of a user's feed: a main picture sized to a fixed height, the author's
 * face and nick, an optional place, comment and like counts, the post text with its mentions
 * tinted, and the post time. convert runs for each bound row on a reused holder, so every view it
 * touches is set in all branches to clear values left from an earlier item. The main picture is
 * resized only when its load completes, through the listener passed to the image download.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.dt.DynamicListBean;
import com.app.ui.view.linkbuild.Link;
import com.app.ui.view.linkbuild.LinkBuilder;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserDtAdapter extends SuperBaseAdapter<DynamicListBean> {

    public void setIsUser(boolean user) {
        isUser = user;
    }

    private boolean isUser;

    public UserDtAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DynamicListBean item, int position) {
        // The listener's other three callbacks do nothing, so a failed or cancelled load leaves
        // the view's layout size as it was.
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.user_dt_item_img_id), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    // scale the image to a fixed height, keeping its aspect ratio
                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();
                    // ww is the target height in pixels, and bl is the scale from the bitmap's
                    // height to ww, which is then applied to the width; for example a 300x200
                    // bitmap with a ww of 320 gives a bl of 1.6 and a width of 480, truncated to
                    // int.
                    int ww = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_160);
                    float bl = (ww / (float) h);
                    float nw = w * bl;
                    // The sizes are written into the view's existing layout params, so the view
                    // handed back by the loader must already have them.
                    view.getLayoutParams().width = (int) nw;
                    view.getLayoutParams().height = ww;
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // A null users object clears the face and nick of the reused holder.
        if (item.getUsers() != null) {
            ThisAppApplication.downLoadImageUserFace(item.getUsers().getFace(), (ImageView) holder.getView(R.id.user_face_img_id));
            holder.setText(R.id.user_dt_item_nick_id, item.getUsers().getNick());
        } else {
            ThisAppApplication.downLoadImageUserFace(null, (ImageView) holder.getView(R.id.user_face_img_id));
            holder.setText(R.id.user_dt_item_nick_id, "");
        }
        // With a location, the area view is shown only when the address is non-empty; without a
        // location, the text is cleared and the view is hidden.
        if (item.getLocation() != null) {
            if (StringUtil.isEmptyString(item.getLocation().getAddress())) {
                holder.setVisible(R.id.user_dt_item_area_id, false);
            } else {
                holder.setVisible(R.id.user_dt_item_area_id, true);
            }
            holder.setText(R.id.user_dt_item_area_id, item.getLocation().getAddress());
        } else {
            holder.setText(R.id.user_dt_item_area_id, "");
            holder.setVisible(R.id.user_dt_item_area_id, false);
        }
        // Counts get a fixed suffix by concatenation, so 3 becomes 3人评论.
        holder.setText(R.id.user_dt_item_pl_id, item.getCommentCount() + "人评论");
        String con = item.getContent();
        // Only the text of the extracted share content is shown.
        if (AppConfig.isShareMapContent(con)){
            con =AppConfig.getShareMapFields(con)[0];
        }
        holder.setText(R.id.user_dt_item_content_id, con);
        // Mentions are searched in the shortened text, so only those in that text are
        // highlighted.
        ArrayList<String> temp =AppConfig.getDynamicAtContent(con);
        // Each mention becomes a Link in the comment name color with no underline, and the builder
        // applies them to the content view that already holds con; with no mentions no builder
        // runs.
        if (temp.size()>0){
            List<Link> links=new ArrayList<>();
            for (int j=0;j<temp.size();j++){
                Link link = new Link(temp.get(j));
                link.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.comment_user_name_txt_color)).setUnderlined(false);
                links.add(link);
            }
            LinkBuilder.on((TextView)holder.getView(R.id.user_dt_item_content_id)).addLinks(links).build();
        }

        holder.setText(R.id.user_dt_item_jy_id, item.getLikes() + "人点赞");
        holder.setText(R.id.user_dt_item_time_id, AppConfig.getLongTime(item.getIntime(), "yyyy/MM/dd HH:mm"));
        // Clicks on this view are routed through the adapter's item-child click listener rather
        // than handled here.
        holder.setOnClickListener(R.id.user_dt_item_img4_id, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, DynamicListBean item) {
        return R.layout.user_dt_item_layout;
    }
}
