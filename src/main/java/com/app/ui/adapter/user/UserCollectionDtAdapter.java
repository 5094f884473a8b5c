/*
 * Binds a post the user collected, reusing the product comment row layout. The post text goes in
 * the comment title view, and the author's nick and face fill the same views as a comment's
 * author. Mentions found in the text are turned into colored links without underline.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.dt.DynamicListBean;
import com.app.ui.view.linkbuild.Link;
import com.app.ui.view.linkbuild.LinkBuilder;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏的文章
 **/
public class UserCollectionDtAdapter extends SuperBaseAdapter<DynamicListBean> {
    public UserCollectionDtAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicListBean item, int
            position) {
        // For shared-map content, only the first field, its text, is shown.
        String con = item.getContent();
        if (AppConfig.isShareMapContent(con)) {
            String[] all = AppConfig.getShareMapFields(con);
            con = all[0];
        }
        baseViewHolder.setText(R.id.shop_detail_comment_item_title_id, con);
        // getDynamicAtContent returns the mention strings found in the shown text. An empty list
        // leaves the text plain.
        ArrayList<String> temp = AppConfig.getDynamicAtContent(con);
        if (temp.size() > 0) {
            List<Link> links = new ArrayList<>();
            for (int j = 0; j < temp.size(); j++) {
                // One Link is made per mention string, each colored with
                // comment_user_name_txt_color.
                Link link = new Link(temp.get(j));
                link.setTextColor(ThisAppApplication.getInstance().getResources()
                        .getColor(R.color.comment_user_name_txt_color)).setUnderlined(false);
                links.add(link);
            }
            // The links are built after setText, so they attach to the text just shown.
            LinkBuilder.on(((TextView) baseViewHolder.getView(R.id.shop_detail_comment_item_title_id))).addLinks
                    (links).build();
        }
        // When there is no user, the nick and face views are cleared by this bind.
        if (item.getUsers() != null) {
            baseViewHolder.setText(R.id.shop_detail_comment_item_nick_id, item.getUsers().getNick());
            ThisAppApplication.downLoadImageUserFace(item.getUsers().getFace(), (ImageView)
                    baseViewHolder.getView(R.id.shop_detail_comment_item_face_id));
        } else {
            // Clearing is needed because rows are recycled. Without it, a post with no user would
            // show the nick and face of the post last bound to this row.
            baseViewHolder.setText(R.id.shop_detail_comment_item_nick_id, "");
            ThisAppApplication.downLoadImageUserFace(null, (ImageView)
                    baseViewHolder.getView(R.id.shop_detail_comment_item_face_id));
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, DynamicListBean item) {
        return R.layout.shop_detail_comment_item_layout;
    }
}
