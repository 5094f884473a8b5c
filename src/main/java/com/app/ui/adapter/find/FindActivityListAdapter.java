/*
 * Binds each activity entry to one list row, filling a cover image, title, address, participant
 * count, a status label, a free-or-paid label, a time range and an optional group line. Each
 * optional field is written on both of its branches, so a recycled row never keeps text from the
 * item it showed before.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.activity.ActivityListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindActivityListAdapter extends SuperBaseAdapter<ActivityListBean> {
    public FindActivityListAdapter(Context context) {
        super(context);

    }

    /**
     * Every row uses the same layout, whatever the position or item.
     */
    @Override
    protected int getItemViewLayoutId(int position, ActivityListBean item) {
        return R.layout.find_activity_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActivityListBean item, int position) {

        ImageView img = (ImageView) baseViewHolder.getView(R.id.activity_list_item_img_id);
        ThisAppApplication.downLoadImage(item.getFace(), img);
        baseViewHolder.setText(R.id.group_near_list_item_title_id, item.getTitle());
        if (item.getLocation() != null)
            baseViewHolder.setText(R.id.group_near_list_item_area_id, "地址：" + item.getLocation().getAddress());
        else
            baseViewHolder.setText(R.id.group_near_list_item_area_id, "");
        baseViewHolder.setText(R.id.group_near_list_item_rs_id, "参与人数：" + item.getJoin_people());
        // Status 0 reads as ended, 1 as started and 2 as registration closed; any other value,
        // negatives included, falls through to the 正在报名 registering label.
        if (item.getStatus() == 0) {
            baseViewHolder.setText(R.id.activity_list_item_bmtype_id, "活动已结束");
        } else if (item.getStatus() == 1) {
            baseViewHolder.setText(R.id.activity_list_item_bmtype_id, "活动已开始");
        } else if (item.getStatus() == 2) {
            baseViewHolder.setText(R.id.activity_list_item_bmtype_id, "活动报名已结束");
        } else {
            baseViewHolder.setText(R.id.activity_list_item_bmtype_id, "正在报名");
        }
        // A zero or negative price counts as free, so -5 shows 免费 just as 0 does.
        if (item.getPrice() <= 0) {
            baseViewHolder.setText(R.id.group_near_list_item_ff_id, "免费");
        } else {
            baseViewHolder.setText(R.id.group_near_list_item_ff_id, "收费");
        }
        // Start and end are each formatted with the pattern MM-dd HH:mm and joined by "~" behind
        // the 时间： prefix; with no time object the text is cleared.
        if (item.getTime() != null)
            baseViewHolder.setText(R.id.group_near_list_item_time_id, "时间："
                    + AppConfig.getLongTime(item.getTime().getStart(), "MM-dd HH:mm") + "~" +
                    AppConfig.getLongTime(item.getTime().getEnd(), "MM-dd HH:mm"));
        else
            baseViewHolder.setText(R.id.group_near_list_item_time_id, "");
        // The group line is switched with GONE rather than cleared, so it takes no space in rows
        // without a group.
        TextView txt = (TextView) baseViewHolder.getView(R.id.group_near_list_item_suot_id);
        if (item.getGroup() != null) {
            // A group id of 0 hides the group line. A null group hides it as well.
            if (item.getGroup().getId() == 0) {
                txt.setVisibility(View.GONE);
            } else {
                txt.setVisibility(View.VISIBLE);
                txt.setText("所属团：" + item.getGroup().getName());
            }

        } else {
            txt.setVisibility(View.GONE);
        }

    }
}
