/*
 * Binds nearby groups to rows with a face image, name, address, a level label with the prefix LV,
 * one tag chip per comma-separated tag, and a member count ending in 人.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.groups.GroupVicinityListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindGroupListAdapter extends SuperBaseAdapter<GroupVicinityListBean> {
    private Context mContext;

    public FindGroupListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, GroupVicinityListBean item) {
        return R.layout.find_group_near_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupVicinityListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.kc_item_img_id));
        holder.setText(R.id.group_near_list_item_title_id, item.getName());
        // item.getLocation() is read without a null check, so every group must carry a location
        // here.
        holder.setText(R.id.group_near_list_item_area_id, item.getLocation().getAddress());
        holder.setText(R.id.group_near_list_item_dj_id, "LV" + item.getGrade());
        LinearLayout root = (LinearLayout) holder.getView(R.id.group_near_list_item_type_root_id);
        String tag = item.getTag();
        // Chips are cleared first because a recycled row still holds the previous item's chips;
        // without this they would pile up.
        root.removeAllViews();
        // "a,b,c" gives three chips, and since split drops trailing empty parts, "a,b," gives two.
        // A tag with no comma, even an empty one, gives exactly one chip, and the tag must not be
        // null.
        if (tag.contains(",")) {
            String[] ss = tag.split(",");
            for (int j = 0; j < ss.length; j++) {
                // Each chip is inflated with no parent and then added to root.
                LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_item_layout, null);
                TextView txt = (TextView) v.findViewById(R.id.group_near_list_item_type_id);
                txt.setText(ss[j]);
                root.addView(v);
            }
        } else {
            LinearLayout v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.group_list_tag_item_layout, null);
            TextView txt = (TextView) v.findViewById(R.id.group_near_list_item_type_id);
            txt.setText(item.getTag());
            root.addView(v);
        }
        holder.setText(R.id.group_near_list_item_num_id, item.getPeople() + "人");
    }
}
