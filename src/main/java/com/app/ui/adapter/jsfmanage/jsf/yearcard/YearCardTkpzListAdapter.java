/*
 * Fills each row of year_card_xfpz_list_layout from a TkpzListBean with the ID, the day count and
 * the price behind fixed labels. The del view is wired as an item child click for the host to
 * handle.
 */
package com.app.ui.adapter.jsfmanage.jsf.yearcard;

import android.content.Context;

import com.app.bean.jsfgl.jsf.TkpzListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class YearCardTkpzListAdapter extends SuperBaseAdapter<TkpzListBean> {


    public YearCardTkpzListAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, final TkpzListBean item, int position) {
        holder.setOnClickListener(R.id.del, new OnItemChildClickListener());
        // The layout's id_time and jr_time views hold the days and the price here, not times.
        holder.setText(R.id.id_title, "ID："+item.getId());
        holder.setText(R.id.id_time, "天数："+item.getDay());
        holder.setText(R.id.jr_time, "价格："+item.getPrice());
    }


    @Override
    protected int getItemViewLayoutId(int position, TkpzListBean item) {
        return R.layout.year_card_xfpz_list_layout;
    }
}
