/*
 * Renders a group list that mixes title rows and group cards, chosen per item by getmType.
 * getItemViewLayoutId gives types 1 and 2 a text layout and every other value the card layout.
 * convert fills the text row with a fixed title for type 1 or 2, and fills the card for type 0. A
 * card shows name, address, level, member count, picture and one inflated tag view per tag.
 */
package com.app.ui.adapter.user;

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

public class UserGroupAdapter extends SuperBaseAdapter<GroupVicinityListBean> {

    /**
     * Kept for LayoutInflater when building tag views in convert.
     */
    private Context mContext;


    public UserGroupAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupVicinityListBean item, int position) {
        if (item.getmType() == 0) {
            holder.setText(R.id.group_near_list_item_title_id, item.getName());
            holder.setText(R.id.group_near_list_item_area_id, item.getLocation().getAddress());
            holder.setText(R.id.group_near_list_item_dj_id, "LV" + item.getGrade());
            holder.setText(R.id.group_near_list_item_num_id, item.getPeople() + "人");
            LinearLayout root = (LinearLayout) holder.getView(R.id.group_near_list_item_type_root_id);
            String tag = item.getTag();
            // Tag views from the previous item bound to this reused holder are removed first, or
            // tags would pile up across binds.
            root.removeAllViews();
            // A comma-separated tag yields one view per piece, so a,b gives two views; a string
            // without a comma, including an empty one, yields a single view holding the whole
            // string.
            if (tag.contains(",")) {
                String[] ss = tag.split(",");
                for (int j = 0; j < ss.length; j++) {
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
            ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.kc_item_img_id));
        } else if (item.getmType() == 1) {
            holder.setText(R.id.group_item_txt_id, "我创建的团");
        } else {
            holder.setText(R.id.group_item_txt_id, "参加的团");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, GroupVicinityListBean item) {
        return item.getmType() == 1 || item.getmType() == 2 ? R.layout.user_group_item_txt_id : R.layout.find_group_near_list_item_layout;
    }
}
