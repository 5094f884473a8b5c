/*
 * Binds each of the user's activity entries to a tile with a cover image and a title. Each tile is
 * sized from one third of the screen width, after three space_8 gaps are taken off.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserActivityListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class FindActivityMyListAdapter extends SuperBaseAdapter<UserActivityListBean> {
    public FindActivityMyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, UserActivityListBean item, int i) {
        // The float space_8 size is multiplied by 3 and subtracted, and the result is truncated to
        // int before the division by 3. With a 1080 px screen and a 16 px space this gives (1080 -
        // 48) / 3 = 344. The 220 and 200 are passed to AppConfig.setViewLayoutViewHeight
        // unchanged.
        AppConfig.setViewLayoutViewHeight(baseViewHolder.getView(R.id.find_group_recommend_list_item_top_img_root_id), 220, 200
                , (int) ((AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8) * 3)) / 3);
        baseViewHolder.setText(R.id.find_group_recommend_list_item_title_id, item.getTitle());
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) baseViewHolder.getView(R.id.find_group_recommend_list_item_top_img_root_id));
    }

    @Override
    protected int getItemViewLayoutId(int i, UserActivityListBean userActivityListBean) {
        return R.layout.find_group_recommend_list_item_layout;
    }
}
