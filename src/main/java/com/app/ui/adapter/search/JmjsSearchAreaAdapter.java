/*
 * Shows map points of interest from the AMap search service as area rows. Each item's title goes
 * in the name field and its snippet in the area field of one fixed row layout.
 */
package com.app.ui.adapter.search;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JmjsSearchAreaAdapter extends SuperBaseAdapter<PoiItem> {
    public JmjsSearchAreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PoiItem item, int position) {
        viewHolder.setText(R.id.area_item_name_id, item.getTitle());
        viewHolder.setText(R.id.area_item_area_id, item.getSnippet());
    }

    @Override
    protected int getItemViewLayoutId(int position, PoiItem itemData) {
        return R.layout.user_area_item_select_layout;
    }
}
