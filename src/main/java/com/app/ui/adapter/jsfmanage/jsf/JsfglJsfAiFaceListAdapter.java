/*
 * Supplies the row layout and binding for a list of AiFaceListBean entries. Each bind wires the
 * edit and delete child views to the adapter's child-click listener and fills three text fields,
 * each behind a fixed label.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;

import com.app.bean.jsfgl.jsf.AiFaceListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfAiFaceListAdapter extends SuperBaseAdapter<AiFaceListBean> {
    public JsfglJsfAiFaceListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, AiFaceListBean item) {
        return R.layout.jsfgl_jsf_aiface_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, AiFaceListBean item, int position) {
        holder.setOnClickListener(R.id.bj, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.del, new SuperBaseAdapter.OnItemChildClickListener());

        holder.setText(R.id.id, "ID：" + item.getId());
        holder.setText(R.id.name, "名称：" + item.getTitle());
        // Reads the name through getGym(), so every item must carry a non-null gym object or
        // binding this row fails.
        holder.setText(R.id.jsf, "健身房：" + item.getGym().getName());

    }
}
