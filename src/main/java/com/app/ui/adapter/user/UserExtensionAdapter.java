/*
 * Binds each recommended user row: face image, nick, join time formatted as yyyy/MM/dd HH:mm, and
 * a VIP badge. All rows share one layout.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserRecommendListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserExtensionAdapter extends SuperBaseAdapter<UserRecommendListBean> {

    public UserExtensionAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRecommendListBean item, int position) {
        ThisAppApplication.downLoadImageUserFace(item.getFace(), (ImageView) holder.getView(R.id.user_extension_item_img_id));
        holder.setText(R.id.user_extension_item_title_id, item.getNick());
        holder.setText(R.id.user_extension_item_time_id, AppConfig.getLongTime(item.getIntime(), "yyyy/MM/dd HH:mm"));
        // Both branches set visibility because holders are reused; setting only the visible case
        // would leave a badge showing for a later non-VIP user.
        if (item.isVip()) {
            holder.setVisible(R.id.user_extension_item_isvip_id, true);
        } else {
            holder.setVisible(R.id.user_extension_item_isvip_id, false);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserRecommendListBean item) {
        return R.layout.user_extension_list_item_layout;
    }
}
