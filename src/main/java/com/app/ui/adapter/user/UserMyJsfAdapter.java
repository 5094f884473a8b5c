/*
 * Binds each membership card row: banner, title, business name, use count, expiry date, a click
 * target and a status label. The status label is chosen from the numeric status, and taps on the
 * click view go to the adapter's child click listener.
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

public class UserMyJsfAdapter extends SuperBaseAdapter<UserMyJsfListBean> {
    public UserMyJsfAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMyJsfListBean item, int position) {
        ThisAppApplication.downLoadImage(item.getBanner(), (ImageView) holder.getView(R.id.user_jsf_item_img_id));
        holder.setText(R.id.user_jsf_item_title_id, item.getTitle());
        holder.setText(R.id.user_jsf_item_name_id, item.getBusiness_name());
        holder.setText(R.id.user_jsf_item_cs_id, "使用次数：" + item.getUsed());
        holder.setText(R.id.user_jsf_item_gq_id, "过期时间：" + AppConfig.getLongTime(item.getOverdue(), "yyyy-MM-dd"));
        holder.setOnClickListener(R.id.user_jsf_xk_click_id, new OnItemChildClickListener());
        // Status 1 shows normal, 2 expired and 3 stopped; any other value, including 0, falls to
        // the unavailable label, so a new status code needs its own branch to be shown.
        if (item.getStatus() == 3) {
            holder.setText(R.id.user_jsf_item_type_id, "停卡中");
        } else if (item.getStatus() == 1) {
            holder.setText(R.id.user_jsf_item_type_id, "正常");
        } else if (item.getStatus() == 2) {
            holder.setText(R.id.user_jsf_item_type_id, "过期");
        } else {
            holder.setText(R.id.user_jsf_item_type_id, "不可用");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, UserMyJsfListBean item) {
        return R.layout.user_my_jsf_list_item_layout;
    }
}
