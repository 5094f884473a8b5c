/*
 * Binds a mixed search result list, in which header rows and result rows of several kinds share
 * one list adapter. getItemViewLayoutId picks a row layout from the item's header flag and group
 * name. convert branches on the same two keys to fill that layout's views, so each group name
 * needs matching branches in both methods. Header rows show only a title. Result rows dispatch on
 * the group name, and unknown names fall back to a face-and-nick row. Images load through the
 * application's download helpers, and the stored context inflates the tag chips of groups rows.
 */
package com.app.ui.adapter.search;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.search.SearchResultListBean;
import com.app.ui.view.linkbuild.Link;
import com.app.ui.view.linkbuild.LinkBuilder;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class JmjsSearchAllAdapter extends
        SuperBaseAdapter<SearchResultListBean> {
    /**
     * Kept for inflating the tag chips of groups rows; the constructor also hands the same context
     * to the base adapter.
     */
    private Context mContext;

    public JmjsSearchAllAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SearchResultListBean item,
                           int position) {
        // Header rows carry only a title and get the group header layout from getItemViewLayoutId.
        // Every other row needs a non-null group name, because each branch below calls equals on
        // it.
        if (item.isGroup()) {
            viewHolder.setText(R.id.search_group_item_txt_id, item.getTitle());
        } else {
            if (item.getGroupName().equals("gym")) {
                viewHolder.setText(R.id.jmjs_main_jsf_item_name_id,
                        item.getName());
                viewHolder.setText(R.id.jmjs_main_jsf_item_area_id,
                        item.getAddress());
                // Runs on every bind, so a recycled gym row is resized against the current screen
                // width with the fixed 153 and 290 figures passed alongside it.
                AppConfig.setViewLayoutViewHeight(
                        viewHolder.getView(R.id.main_jsf_item_root_id), 153,
                        290, AppConfig.getScreenWidth());
                ThisAppApplication.downLoadImage(
                        item.getBanner(),
                        (ImageView) viewHolder
                                .getView(R.id.main_jsf_item_img_id));
            } else if (item.getGroupName().equals("commodity")) {
                ThisAppApplication
                        .downLoadImage(
                                item.getFace(),
                                (ImageView) viewHolder
                                        .getView(R.id.user_shop_history_item_img_id));
                viewHolder.setText(R.id.user_shop_history_item_title_id,
                        item.getTitle());
                // Commodity prices go through AppConfig.formatDouble before the currency sign is
                // prefixed, while course prices below are concatenated as they are.
                viewHolder.setText(R.id.user_shop_history_item_price_id,
                        "￥" + AppConfig.formatDouble(item.getPrice()));
            } else if (item.getGroupName().equals("course")) {
                viewHolder.setText(R.id.kc_item_title_id, item.getTitle());
                viewHolder.setText(R.id.kc_item_price_id, "￥" + item.getPrice());
                // The star value appears twice: as text in front of the learner count, e.g. a star
                // of 4 and 120 people give "4   120" followed by the learned-count suffix, and as
                // the rating bar value below.
                viewHolder.setText(R.id.kc_item_num_id, item.getStar() + "   "
                        + item.getPeople() + "人学过");
                AppCompatRatingBar ratingbar = viewHolder
                        .getView(R.id.kc_item_rating_bar_id);
                ratingbar.setRating(item.getStar());
                ThisAppApplication.downLoadImage(item.getBanner(),
                        (ImageView) viewHolder.getView(R.id.kc_item_img_id));
            } else if (item.getGroupName().equals("journal")) {
                String con = item.getContent();
                // Share-map content is reduced to the first field of the extracted content, its
                // text. That field is what gets displayed and scanned for @-mentions.
                if (AppConfig.isShareMapContent(con)) {
                    String[] temp = AppConfig.getShareMapFields(con);
                    con = temp[0];
                }
                viewHolder.setText(R.id.shop_detail_comment_item_title_id, con);
                // Each @-mention found in the displayed text becomes a Link styled with the
                // comment user-name colour and no underline; when none are found the builder is
                // not run at all.
                ArrayList<String> temp = AppConfig.getDynamicAtContent(con);
                if (temp.size() > 0) {
                    List<Link> links = new ArrayList<>();
                    for (int j = 0; j < temp.size(); j++) {
                        Link link = new Link(temp.get(j))
                                .setTextColor(
                                        ThisAppApplication
                                                .getInstance()
                                                .getResources()
                                                .getColor(
                                                        R.color.comment_user_name_txt_color))
                                .setUnderlined(false);
                        links.add(link);
                    }
                    // The links are built on the title view once its text has been set above, so
                    // they act on the text already shown.
                    LinkBuilder.on(
                            viewHolder.getView(R.id.shop_detail_comment_item_title_id))
                            .addLinks(links).build();
                }
                // Without a user, the nick is cleared and the face shows the default.
                if (item.getUser() != null) {
                    viewHolder.setText(R.id.shop_detail_comment_item_nick_id,
                            item.getUser().getNick());
                    ThisAppApplication
                            .downLoadImageUserFace(
                                    item.getUser().getFace(),
                                    (ImageView) viewHolder
                                            .getView(R.id.shop_detail_comment_item_face_id));
                } else {
                    viewHolder.setText(R.id.shop_detail_comment_item_nick_id, "");
                    ThisAppApplication
                            .downLoadImageUserFace(
                                    null,
                                    (ImageView) viewHolder
                                            .getView(R.id.shop_detail_comment_item_face_id));
                }
            } else if (item.getGroupName().equals("groups")) {
                ThisAppApplication.downLoadImage(item.getFace(),
                        (ImageView) viewHolder.getView(R.id.kc_item_img_id));
                viewHolder.setText(R.id.group_near_list_item_title_id,
                        item.getName());
                // Groups and activity rows read getLocation().getAddress(), and activity rows also
                // read getTime() and getGroup(), so these nested objects must be present for those
                // groups.
                viewHolder
                        .setText(R.id.group_near_list_item_area_id, item
                                .getLocation().getAddress());
                viewHolder.setText(R.id.group_near_list_item_dj_id, "LV"
                        + item.getGrade());
                viewHolder.setText(R.id.group_near_list_item_num_id,
                        item.getPeople() + "人");
                LinearLayout root = (LinearLayout) viewHolder
                        .getView(R.id.group_near_list_item_type_root_id);
                String tag = item.getTag();
                // Recycled rows still hold the chips of their previous item, so the container is
                // emptied before new chips are added; without this, chips would pile up while
                // scrolling.
                root.removeAllViews();
                // A comma-separated tag yields one chip per part, e.g. "yoga,run" gives two chips,
                // but "yoga," gives only one because split drops trailing empty parts. A tag
                // without a comma, including an empty one, gives a single chip with the whole
                // string.
                if (tag.contains(",")) {
                    String[] tags = tag.split(",");
                    for (int j = 0; j < tags.length; j++) {
                        // Chips are inflated with a null parent, so the layout params of the chip
                        // layout's root are not applied when it is added to the row.
                        LinearLayout view = (LinearLayout) LayoutInflater.from(
                                mContext).inflate(
                                R.layout.group_list_tag_item_layout, null);
                        TextView txt = (TextView) view
                                .findViewById(R.id.group_near_list_item_type_id);
                        txt.setText(tags[j]);
                        root.addView(view);
                    }
                } else {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(
                            mContext).inflate(
                            R.layout.group_list_tag_item_layout, null);
                    TextView txt = (TextView) view
                            .findViewById(R.id.group_near_list_item_type_id);
                    txt.setText(item.getTag());
                    root.addView(view);
                }
            } else if (item.getGroupName().equals("action")) {
                ThisAppApplication.downLoadImageUserFace(item.getFace(),
                        (ImageView) viewHolder
                                .getView(R.id.dzk_item_item_img_id));
                viewHolder.setText(R.id.dzk_item_item_title_id, item.getTitle());
                AppCompatRatingBar ratingbar = viewHolder
                        .getView(R.id.dzk_item_item_rating_bar_id);
                ratingbar.setRating(item.getStar());
            } else if (item.getGroupName().equals("activity")) {
                ImageView img = (ImageView) viewHolder
                        .getView(R.id.activity_list_item_img_id);
                ThisAppApplication.downLoadImage(item.getFace(), img);
                viewHolder.setText(R.id.group_near_list_item_title_id,
                        item.getTitle());
                viewHolder.setText(R.id.group_near_list_item_area_id, "地址："
                        + item.getLocation().getAddress());
                viewHolder.setText(R.id.group_near_list_item_rs_id, "参与人数："
                        + item.getJoin_people());
                // Status 0 labels the activity as ended, 1 as started and 2 as registration
                // closed. Any other value, e.g. 3 or -1, falls through to the open-registration
                // label.
                if (item.getStatus() == 0) {
                    viewHolder.setText(R.id.activity_list_item_bmtype_id, "活动已结束");
                } else if (item.getStatus() == 1) {
                    viewHolder.setText(R.id.activity_list_item_bmtype_id, "活动已开始");
                } else if (item.getStatus() == 2) {
                    viewHolder.setText(R.id.activity_list_item_bmtype_id,
                            "活动报名已结束");
                } else {
                    viewHolder.setText(R.id.activity_list_item_bmtype_id,
                            "正在报名");
                }
                // A price of zero or below shows the free label; e.g. 0.0 is free and 12.5 shows
                // the paid label.
                if (item.getPrice() <= 0) {
                    viewHolder.setText(R.id.group_near_list_item_ff_id, "免费");
                } else {
                    viewHolder.setText(R.id.group_near_list_item_ff_id, "收费");
                }
                // Start and end are both formatted as month-day hour:minute and joined with a
                // tilde, so no year is shown.
                viewHolder
                        .setText(
                                R.id.group_near_list_item_time_id,
                                "时间："
                                        + AppConfig.getLongTime(item.getTime()
                                        .getStart(), "MM-dd HH:mm")
                                        + "~"
                                        + AppConfig.getLongTime(item.getTime()
                                        .getEnd(), "MM-dd HH:mm"));
                TextView txt = (TextView) viewHolder
                        .getView(R.id.group_near_list_item_suot_id);
                // A group id of 0 hides the group line entirely; GONE rather than INVISIBLE also
                // removes the space that line takes up.
                if (item.getGroup().getId() == 0) {
                    txt.setVisibility(View.GONE);
                } else {
                    txt.setVisibility(View.VISIBLE);
                    txt.setText("所属团：" + item.getGroup().getName());
                }
            } else if (item.getGroupName().equals("selfies")) {
                ThisAppApplication.downLoadImageUserFace(item.getFace(),
                        (ImageView) viewHolder
                                .getView(R.id.user_fs_item_face_id));
                viewHolder.setText(R.id.user_fs_item_nick_id, item.getTitle());
            } else {
                ThisAppApplication.downLoadImageUserFace(item.getFace(),
                        (ImageView) viewHolder
                                .getView(R.id.user_fs_item_face_id));
                viewHolder.setText(R.id.user_fs_item_nick_id, item.getNick());
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position,
                                      SearchResultListBean itemData) {
        // This default row serves selfies and any unrecognized group. It must contain the face and
        // nick views that the fallback branches of convert fill.
        int id = R.layout.user_search_item_layout;
        if (itemData.isGroup()) {
            id = R.layout.search_all_group_item_layout;
        } else {
            if (itemData.getGroupName().equals("gym")) {
                id = R.layout.jmjs_main_jsf_listitem_layout;
            } else if (itemData.getGroupName().equals("commodity")) {
                id = R.layout.user_collection_shop_item_layout;
            } else if (itemData.getGroupName().equals("course")) {
                id = R.layout.jmjs_main_kc_item_layout;
            } else if (itemData.getGroupName().equals("journal")) {
                id = R.layout.shop_detail_comment_item_layout;
            } else if (itemData.getGroupName().equals("groups")) {
                id = R.layout.find_group_near_list_item_layout;
            } else if (itemData.getGroupName().equals("action")) {
                id = R.layout.jmjs_dzk_item_item_layout;
            } else if (itemData.getGroupName().equals("activity")) {
                // Selfies leaves the default layout in place, which matches the views the selfies
                // branch of convert fills.
                id = R.layout.find_activity_list_item_layout;
            } else if (itemData.getGroupName().equals("selfies")) {

            }
        }
        return id;
    }
}
