/*
 * Binds dynamic posts into a two-column grid of cards, each with a cover image, a title with
 * coloured @ mentions, like and comment counts, and the poster's nickname and face. Margins
 * alternate by the parity of the position, so each card has a space_8 gap on its outer side and a
 * space_4 gap on its inner side. Shared-map content is cut down to its text field before it is
 * shown.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FindDynamicListAdapter extends SuperBaseAdapter<DynamicListBean> {
    public FindDynamicListAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getItemViewLayoutId(int position, DynamicListBean item) {
        return R.layout.find_dynamis_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicListBean item, int position) {
        LinearLayout root = (LinearLayout) baseViewHolder.getView(R.id.find_dynamic_list_item_root_id);
        // The cast needs the RecyclerView to use a GridLayoutManager; params from another layout
        // manager would throw ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) root.getLayoutParams();
        // Even positions form the left column, so 0, 2 and 4 get 8 on the left and 4 on the right,
        // while 1, 3 and 5 get the mirror image.
        if (position % 2 == 0) {
            lp.leftMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
            lp.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4);
        } else {
            lp.leftMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4);
            lp.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8);
        }
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R.id.find_dynamic_list_item_top_img_root_id));
        String con = item.getContent();
        // Shared-map content keeps only its first field, its text, as the visible text.
        if (AppConfig.isShareMapContent(con)) {
            con = AppConfig.getShareMapFields(con)[0];
        }
        baseViewHolder.setText(R.id.find_dynamic_list_item_title_id, con);
        // Mentions are looked up in con after it may have been shortened, so they match the text
        // actually shown.
        ArrayList<String> temp = AppConfig.getDynamicAtContent(con);
        if (temp.size() > 0) {
            List<Link> links = new ArrayList<>();
            for (int j = 0; j < temp.size(); j++) {
                // Each mention becomes a link in the comment-name colour with no underline; no
                // click listener is attached, so it only changes the colour.
                Link link = new Link(temp.get(j));
                link.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.comment_user_name_txt_color))
                        .setUnderlined(false);
                links.add(link);
            }
            LinkBuilder.on((TextView) baseViewHolder.getView(R.id.find_dynamic_list_item_title_id)).addLinks(links).build();
        }

        // The counts are turned into strings by appending "", so 12 likes shows as "12".
        baseViewHolder.setText(R.id.find_dynamic_list_item_count1_id, item.getLikes() + "");
        baseViewHolder.setText(R.id.find_dynamic_list_item_count2_id, item.getCommentCount() + "");
        // With no user, the nickname and face views are cleared so the recycled row shows nothing stale.
        if (item.getUsers() != null) {
            baseViewHolder.setText(R.id.find_dynamic_list_item_user_nick_id, item.getUsers().getNick());
            ThisAppApplication.downLoadImage(item.getUsers().getFace(), (ImageView) baseViewHolder.getView(R.id.find_dynamic_list_item_user_face_id));
        } else {
            baseViewHolder.setText(R.id.find_dynamic_list_item_user_nick_id, "");
            ThisAppApplication.downLoadImage(null, (ImageView) baseViewHolder.getView(R.id.find_dynamic_list_item_user_face_id));
        }
    }
}
