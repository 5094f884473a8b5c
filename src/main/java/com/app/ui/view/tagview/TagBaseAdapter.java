/*
 * Supplies one plain TextView per string in the list. Padding, size and colors are fixed when a
 * view is created, and only the text changes on reuse. The list is held as given, so after
 * changing it the caller must notify the adapter for TagCloudLayout to rebuild.
 */
package com.app.ui.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 文字标签 (搜索记录)
 */
public class TagBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public TagBaseAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a TextView from this adapter; TagCloudLayout passes
        // null, so it always gets a new view.
        TextView txt = (TextView) convertView;
        if (txt == null) {
            txt = new TextView(mContext);
            // 6 dp in pixels: at density 2.0, p is 12, giving 24 px left and right and 12 px top
            // and bottom.
            int p = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            txt.setPadding(2 * p, p, 2 * p, p);
            txt.setTextSize(14);
            txt.setTextColor(Color.parseColor("#666666"));
            txt.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        txt.setText(getItem(position));
        return txt;
    }
}
