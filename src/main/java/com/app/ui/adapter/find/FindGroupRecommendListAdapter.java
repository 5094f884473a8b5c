/*
 * Binds each recommended group to a grid cell with its name as the title and its face image above
 * it. The image is sized so that three cells share the screen width.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.groups.GroupsRecommendListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * @describe 圈子-推荐list Adapter
 */

public class FindGroupRecommendListAdapter extends SuperBaseAdapter<GroupsRecommendListBean> {

    public FindGroupRecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupsRecommendListBean data, int pos) {
        // Same three-column width as the album grid: for example (1080 - 3 × 24) / 3 = 336 px on a
        // 1080 px screen.
        int view_width = (int) ((AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8) * 3)) / 3;
        // The image root is sized with the 220 and 200 arguments before the picture is loaded, so
        // the cell keeps its shape while the image downloads.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.find_group_recommend_list_item_top_img_root_id), 220, 200, view_width);
        holder.setText(R.id.find_group_recommend_list_item_title_id, data.getName());
        ThisAppApplication.downLoadImage(data.getFace(), (ImageView) holder.getView(R.id.find_group_recommend_list_item_top_img_root_id));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, GroupsRecommendListBean data) {
        return R.layout.find_group_recommend_list_item_layout;
    }
}
