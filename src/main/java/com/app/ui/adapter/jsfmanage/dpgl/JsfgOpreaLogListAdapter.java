/*
 * Binds operation-log rows into jsfgl_shop_oprea_log_list_item: message, module, url, operator
 * name and a formatted time, each after a fixed label.
 */
package com.app.ui.adapter.jsfmanage.dpgl;

import android.content.Context;

import com.app.bean.jsfgl.dpgl.LoggersListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfgOpreaLogListAdapter extends SuperBaseAdapter<LoggersListBean> {

    public JsfgOpreaLogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoggersListBean item, int position) {
        holder.setText(R.id.title1, "说明："+item.getMessage());
        holder.setText(R.id.title2, "功能："+item.getModule());
        holder.setText(R.id.title3, "url："+item.getUrl());
        holder.setText(R.id.title4, "操作用户："+item.getManager().getName());
        // getTime() is divided by 1000 before formatting, so 1600000000000 reaches getLongTime as
        // 1600000000; the other adapters here pass their times unchanged.
        holder.setText(R.id.title5, "操作时间："+ AppConfig.getLongTime(item.getTime() / 1000, "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, LoggersListBean item) {
        return R.layout.jsfgl_shop_oprea_log_list_item;
    }
}
