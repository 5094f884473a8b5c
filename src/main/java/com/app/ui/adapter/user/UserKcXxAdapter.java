/*
 * Binds course cards from the same bean type as UserMyJsfAdapter: banner image, title, the period
 * count after a fixed label, and the expiry date as yyyy-MM-dd after its label. Unlike that
 * adapter, it sets no status and no click listener.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserMyJsfListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserKcXxAdapter extends SuperBaseAdapter<UserMyJsfListBean> {
    public UserKcXxAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMyJsfListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getBanner(), (ImageView) holder.getView(R.id.user_jsf_item_img_id));
        holder.setText(R.id.user_jsf_item_title_id, item.getTitle());
        holder.setText(R.id.user_jsf_item_js_id, "节数：" + item.getPeriod());
        holder.setText(R.id.user_jsf_item_gq_id, "过期时间：" + AppConfig.getLongTime(item.getOverdue(),"yyyy-MM-dd"));
    }

    @Override
    protected int getItemViewLayoutId(int position, UserMyJsfListBean item) {
        return R.layout.user_my_kc_xx_list_item_layout;
    }
}
