/*
 * List adapter for drop-down filter options. Each row is a padded TextView built in code from one
 * string of the given list. getItem returns that string, and the row id is the position.
 */
package com.app.ui.adapter.jsf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单的选项列表，每行一个文字
 */
public class MenuListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public MenuListAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView, so recycled rows must be TextViews this
        // adapter made. Styling is applied only when a new row is created.
        TextView txt = (TextView) convertView;
        if (txt == null) {
            txt = new TextView(mContext);
            // This is 12 dp of padding in pixels. At density 2.0 that is 24 px on every side.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            txt.setPadding(padding, padding, padding, padding);
            txt.setTextSize(14);
            txt.setTextColor(Color.parseColor("#333333"));
        }
        txt.setText(mList.get(position));
        return txt;
    }
}
