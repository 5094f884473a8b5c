/*
 * Binds each GroupAlbumsItem to a single-image cell and loads the item's face image into it. The
 * cell is sized so that three cells fit across the screen. The base adapter gets the row layout
 * from getItemViewLayoutId and fills it in convert, so both must use the same image view id.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.groups.GroupAlbumsItem;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * @describe 圈子 list Adapter
 */

public class FindGroupPickAdapter extends SuperBaseAdapter<GroupAlbumsItem> {

    public FindGroupPickAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupAlbumsItem data, int pos) {

        // Column width is the screen width minus three space_8 gaps, divided by three; for example
        // a 1080 px screen with a 24 px gap gives (1080 - 72) / 3 = 336.
        int view_width = (int) ((AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8) * 3)) / 3;
        // Passes 220 and 200 with the column width so AppConfig sizes the cell before the image is
        // loaded into the same view.
        AppConfig.setViewLayoutViewHeight(holder.getView(R.id.find_dynamic_list_item_top_img_root_id), 220, 200, view_width);
        ThisAppApplication.downLoadImage(data.getFace(), (ImageView) holder.getView(R.id.find_dynamic_list_item_top_img_root_id));
    }

    @Override
    protected int getItemViewLayoutId(int viewType, GroupAlbumsItem data) {
        return R.layout.include_one_img_list_layout;
    }
}
