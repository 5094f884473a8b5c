/*
 * Lists a user's activities mixed with group header rows, choosing by the item's type. Type 0 is
 * an activity row with a title, image, colored status label and start~end time. Types 1 and 2 are
 * headers reading "我创建的活动" and "我参加的活动". getItemViewLayoutId picks the header layout for types 1
 * and 2 and the activity layout for every other type.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserActivityListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 用户的所有活动
 **/
public class UserActivityAdapter extends SuperBaseAdapter<UserActivityListBean> {
    public UserActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserActivityListBean item, int position) {
        if (item.getType() == 0) {
            baseViewHolder.setText(R.id.user_activity_item_name_id, item.getTitle());
            ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R.id.user_activity_item_img_id));
            // 状态，0结束，1进行中,2活动报名结束3,活动报名中
            if (item.getStatus() == 0) {
                // The ended states, 0 and 2, are shown in red. Status 1 and any other value use
                // the tab text color, and any status outside 0 to 2 reads as 正在报名.
                baseViewHolder.setText(R.id.user_activity_item_type_id, "活动已结束");
                baseViewHolder.setTextColor(R.id.user_activity_item_type_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            } else if (item.getStatus() == 1) {
                baseViewHolder.setText(R.id.user_activity_item_type_id, "活动已开始");
                baseViewHolder.setTextColor(R.id.user_activity_item_type_id, ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
            } else if (item.getStatus() == 2) {
                baseViewHolder.setText(R.id.user_activity_item_type_id, "活动报名已结束");
                baseViewHolder.setTextColor(R.id.user_activity_item_type_id, ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            } else {
                baseViewHolder.setText(R.id.user_activity_item_type_id, "正在报名");
                baseViewHolder.setTextColor(R.id.user_activity_item_type_id, ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
            }
            // Start and end are formatted with the same yyyy/MM/dd HH:mm pattern and joined with
            // "~".
            baseViewHolder.setText(R.id.user_activity_item_time_id, AppConfig.getLongTime(item
                    .getTime().getStart(), "yyyy/MM/dd HH:mm") + "~" + AppConfig.getLongTime(item
                    .getTime().getEnd(), "yyyy/MM/dd HH:mm"));
        } else if (item.getType() == 1) {
            baseViewHolder.setText(R.id.group_item_txt_id, "我创建的活动");
        } else {
            baseViewHolder.setText(R.id.group_item_txt_id, "我参加的活动");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserActivityListBean item) {
        // This must stay in step with convert: types 1 and 2 get the header layout that holds
        // group_item_txt_id, and every other type gets the activity layout.
        return (item.getType() == 1 || item.getType() == 2) ? R.layout.user_group_item_txt_id : R.layout
                .user_activity_item_layout;
    }
}
