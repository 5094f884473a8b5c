/*
 * Binds a user's posts on the profile page as a timeline. A date header is shown only at positions
 * listed in the map given to setHashMap. Each row then shows the time, an optional location, the
 * text with its @ mentions turned into colored links, like and comment counts, and an image.
 * Shared-map posts show only their text part.
 */
package com.app.ui.adapter.user;

import android.content.Context;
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
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户个人中的动态内容列表
 **/
public class UserCenterAdapyer extends SuperBaseAdapter<DynamicListBean> {

    /**
     * Holds the positions where a date header is shown. Only the keys are read, so the Integer
     * values do not matter here. convert reads the map without a null check, so setHashMap must be
     * called before the first bind.
     */
    private HashMap<Integer, Integer> mBefore;

    public UserCenterAdapyer(Context context) {
        super(context);
    }

    public void setHashMap(HashMap<Integer, Integer> map) {
        mBefore = map;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicListBean item, int
            position) {
        String time = AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd");
        if (mBefore.containsKey(position)) {
            baseViewHolder.getView(R.id.user_main_dt_item_ny_id).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.user_main_dt_item_ny_id).setVisibility(View.GONE);
        }
        // The date text is set even when the header is hidden, so showing or hiding it is only a
        // visibility change.
        baseViewHolder.setText(R.id.user_main_dt_item_ny_id, time);
        baseViewHolder.setText(R.id.user_main_dt_item_sj_id, AppConfig.getLongTime(item
                .getIntime(), "HH:mm"));
        // A null location or an empty address hides the whole location block, not just the text.
        if (item.getLocation() != null && !StringUtil.isEmptyString(item.getLocation()
                .getAddress())) {
            baseViewHolder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View
                    .VISIBLE);
            baseViewHolder.setText(R.id.user_main_dt_item_area_id, item
                    .getLocation().getAddress());
        } else {
            baseViewHolder.getView(R.id.user_main_dt_item_area_root_id).setVisibility(View
                    .GONE);
        }
        String con = item.getContent();
        // For shared-map content, only its text is shown.
        if (AppConfig.isShareMapContent(con)) {
            con = AppConfig.getShareMapFields(con)[0];
        }
        baseViewHolder.setText(R.id.user_main_dt_item_nr_id, con);
        // Mentions are searched in the text after any shared-map fields are dropped, so they match
        // exactly what is displayed.
        ArrayList<String> temp = AppConfig.getDynamicAtContent(con);
        if (temp.size() > 0) {
            List<Link> links = new ArrayList<>();
            for (int j = 0; j < temp.size(); j++) {
                Link link = new Link(temp.get(j));
                link.setTextColor(ThisAppApplication.getInstance().getResources()
                        .getColor(R.color.comment_user_name_txt_color)).setUnderlined(false);
                links.add(link);
            }
            // This runs after setText, so the links are built on this row's current text. Posts
            // without mentions skip it and keep plain text.
            LinkBuilder.on(((TextView) baseViewHolder.getView(R.id.user_main_dt_item_nr_id))).addLinks
                    (links).build();
        }
        baseViewHolder.setText(R.id.user_main_dt_item_like_id, "" + item.getLikes());
        baseViewHolder.setText(R.id.user_main_dt_item_pls_id, "" + item
                .getCommentCount());
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView)
                baseViewHolder.getView(R.id.user_main_dt_item_face_id));
    }

    @Override
    protected int getItemViewLayoutId(int position, DynamicListBean item) {
        return R.layout.user_main_dt_item_layout;
    }
}
