/*
 * Binds CwgListBean locker records into list rows. Five child views (click1, click2, bj, del, zt)
 * are wired for child clicks. Six labelled text fields show the id, area, name, box range, free
 * hours and overtime fee.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;

import com.app.bean.jsfgl.jsf.CwgListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfLockersListAdapter extends SuperBaseAdapter<CwgListBean> {

    public JsfglJsfLockersListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, CwgListBean item) {
        return R.layout.jsfgl_jsf_lockers_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, CwgListBean item, int position) {
        holder.setOnClickListener(R.id.click1, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.click2, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.bj, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.del, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.zt, new SuperBaseAdapter.OnItemChildClickListener());

        holder.setText(R.id.bs,"标识：" +  item.getId());
        holder.setText(R.id.wz,"位置："  + item.getArea());
        holder.setText(R.id.mc,"名称："  + item.getName());
        // Joins startNum and lattice with a dash and no arithmetic, so startNum 1 and lattice 24
        // show as 1-24 after the label.
        holder.setText(R.id.xh,"箱号："  + item.getStartNum() + "-" + item.getLattice());

        holder.setText(R.id.sc,"免费时长："  + item.getFree() + "小时");
        // The free time gets an hour suffix and the overtime fee a yuan-per-hour suffix; both are
        // appended to the raw bean values.
        holder.setText(R.id.sf,"超时收费："  + item.getOver() + "元/小时");
    }
}
