/*
 * Turns each GroupTagListBean into a TextView showing its name, colored by the bean's isSelect
 * flag: white on orange when selected, gray on light gray otherwise. Creating a view sets only
 * padding and size, while colors and text are set on every call, so a reused view never keeps a
 * previous item's selection look. After a bean's selection changes, notifyDataSetChanged is needed
 * for the tags to be rebuilt.
 */
package com.app.ui.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.groups.GroupTagListBean;

import java.util.List;

/**
 * 团标签的 TagCloudLayout 适配器，选中的标签用主题色显示
 */
public class TagGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupTagListBean> mList;

    public TagGroupAdapter(Context context, List<GroupTagListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GroupTagListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a TextView made by this adapter.
        TextView txt = (TextView) convertView;
        if (txt == null) {
            txt = new TextView(mContext);
            // Padding of 6 dp top and bottom and 12 dp left and right, converted to pixels.
            int p = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            txt.setPadding(2 * p, p, 2 * p, p);
            txt.setTextSize(14);
        }
        boolean select = getItem(position).isSelect();
        txt.setTextColor(Color.parseColor(select ? "#FFFFFF" : "#666666"));
        txt.setBackgroundColor(Color.parseColor(select ? "#FF7A2F" : "#F2F2F2"));
        txt.setText(getItem(position).getName());
        return txt;
    }
}
