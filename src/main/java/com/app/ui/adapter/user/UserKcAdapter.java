/*
 * Binds each of the user's courses: title, duration formatted by AppConfig.formatTimeFm, a
 * training count message, and the expiry date as yyyy/MM/dd followed by the expiry suffix.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.kc.UserKcListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserKcAdapter extends SuperBaseAdapter<UserKcListBean> {
    public UserKcAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserKcListBean item, int position) {
        holder.setText(R.id.user_kc_title_id, item.getTitle());
        holder.setText(R.id.user_kc_time_id, AppConfig.formatTimeFm(item.getDuration()));
        // A count of 0 gets a fixed not-yet-trained message; otherwise the count fills %d, so 5
        // gives 您已完成5次训练.
        if (item.getCount() == 0) {
            holder.setText(R.id.user_kc_num_id, "您还未参加训练");
        } else {
            holder.setText(R.id.user_kc_num_id, String.format("您已完成%d次训练", item.getCount()));
        }

        holder.setText(R.id.user_kc_dq_id, AppConfig.getLongTime(item.getOverdue(), "yyyy/MM/dd") + "到期");
    }

    @Override
    protected int getItemViewLayoutId(int position, UserKcListBean item) {
        return R.layout.user_kc_list_item_layout;
    }
}
