/*
 * Shows each help entry as one row holding only its title.
 */
package com.app.ui.adapter.help;

import android.content.Context;

import com.app.bean.abort.HelpListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 帮助列表 adapter
 */
public class HelpListAdapter extends SuperBaseAdapter<HelpListBean> {

    public HelpListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpListBean data, int pos) {
        holder.setText(R.id.help_list_txt_id, data.getTitle());

    }

    @Override
    protected int getItemViewLayoutId(int viewType, HelpListBean data) {
        // Every item uses this one layout whatever the viewType, so the list has a single row
        // kind.
        return R.layout.help_item_list_layout;
    }
}
