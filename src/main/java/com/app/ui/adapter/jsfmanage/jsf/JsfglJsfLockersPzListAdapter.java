/*
 * Binds LckersPircePzListBean pricing entries. Only the delete view is wired for child clicks, and
 * five labelled fields show the id, duration, price, storage id and remark.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;

import com.app.bean.jsfgl.jsf.LckersPircePzListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfLockersPzListAdapter extends SuperBaseAdapter<LckersPircePzListBean> {

    public JsfglJsfLockersPzListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, LckersPircePzListBean item) {
        return R.layout.jsfgl_jsf_lockers_pz_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, LckersPircePzListBean item, int position) {
        holder.setOnClickListener(R.id.del, new SuperBaseAdapter.OnItemChildClickListener());

        // The ids bs, wz, mc, xh and sc match those in the locker list adapter but carry different
        // data here: wz holds the duration, mc the price, xh the storage id and sc the remark.
        holder.setText(R.id.bs,"编号："  + item.getId());
        holder.setText(R.id.wz, "时长："  + item.getTime());
        holder.setText(R.id.mc,"价格：" +  item.getPrice());
        holder.setText(R.id.xh,"箱号："  + item.getStorage_id());

        holder.setText(R.id.sc,"说明："  + item.getRemark());
    }
}
