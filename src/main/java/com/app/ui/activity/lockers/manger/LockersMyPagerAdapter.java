/*
 * Feeds a ViewPager one page per LockersBean, each page a vertical grid RecyclerView of that
 * locker's boxes. The nested row lists from getBoxs() are flattened in row order into one list for
 * LockersInfoListAdapter. The grid then lays those cells out again at the first row's width. Pages
 * are inflated unattached, added to the container in instantiateItem and removed again in
 * destroyItem.
 */
package com.app.ui.activity.lockers.manger;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.bean.lockers.LockersBean;
import com.app.ui.activity.lockers.adapter.LockersInfoListAdapter;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.List;

public class LockersMyPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<LockersBean> mData;

    /**
     * Joins area and name with one space, e.g. area "A" and name "3" give "A 3".
     */
    public String getTtitle(int pos){
        return mData.get(pos).getArea()+" "+mData.get(pos).getName();
    }

    public LockersMyPagerAdapter(Context context, List<LockersBean> list) {
        this.mContext = context;
        this.mData = list;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(mContext, R.layout.lockers_info_recycle_layout, null);

        RecyclerView tv = (RecyclerView) view.findViewById(R.id.lockers_info_recy_id);
        // Each locker needs at least one row, since box.get(0) below throws on an empty list; e.g.
        // rows of 3, 3 and 3 boxes become 9 cells in 3 columns.
        List<List<LockersBean.BoxsBean>> box = mData.get(position).getBoxs();
        // the first row's size sets the number of grid columns
        int len = box.get(0).size();
        List<LockersBean.BoxsBean> data=new ArrayList<>();
        for (int i = 0; i < box.size(); i++) {
            data.addAll(box.get(i));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, len, GridLayoutManager.VERTICAL, false);
        tv.setLayoutManager(gridLayoutManager);
        tv.addItemDecoration(new LockersInfoDecoration(2, 16, len));
        LockersInfoListAdapter adaer = new LockersInfoListAdapter(mContext,data,mData.get(position));
        tv.setAdapter(adaer);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
