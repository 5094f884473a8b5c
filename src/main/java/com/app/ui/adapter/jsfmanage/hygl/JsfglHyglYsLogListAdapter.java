/*
 * Binds delay-log rows into jsfgl_hygl_yslog_list_layout: id, delay in days, remark and operation
 * time.
 */
package com.app.ui.adapter.jsfmanage.hygl;

import android.content.Context;

import com.app.bean.jsfgl.hygl.YsLogListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglHyglYsLogListAdapter extends SuperBaseAdapter<YsLogListBean> {

    public JsfglHyglYsLogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, YsLogListBean item, int position) {
        holder.setText(R.id.id, "ID："+item.getId());
        // getDelayed() is printed as is after the label, so a delay of 7 shows as 延时（天）：7.
        holder.setText(R.id.name, "延时（天）："+item.getDelayed());
        holder.setText(R.id.jsf,  "说明："+item.getRemark());
        holder.setText(R.id.time, "操作时间："+ AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    protected int getItemViewLayoutId(int position, YsLogListBean item) {
        return R.layout.jsfgl_hygl_yslog_list_layout;
    }
}
