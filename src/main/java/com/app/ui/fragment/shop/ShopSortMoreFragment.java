/*
 * Shows shop items in a two-column grid, loaded page by page from one of two HTTP endpoints, and
 * opens a detail screen when an item is tapped. The host activity's "type" extra picks the
 * endpoint. Its "isjf" extra is read twice: once to set up the adapter and again when forwarding
 * to the detail screen. Loading starts in initData, which goes through emptyLayoutClick to refresh
 * and then switch the visible state.
 */
package com.app.ui.fragment.shop;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.bean.shop.ShopListItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.shop.ShopSortMoreAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ShopSortMoreFragment extends RecyclerViewBaseRefreshFragment<ShopListItemBean> implements SuperBaseAdapter.SpanSizeLookup{

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        super.initView();
        mSuperBaseAdapter = new ShopSortMoreAdapter(getActivity());
        ((ShopSortMoreAdapter) mSuperBaseAdapter).setIsJf(getActivity().getIntent().getIntExtra("isjf",0));
        // This fragment is the span lookup, and its getSpanSize returns 1, so on the 2-span grid
        // each item fills one cell and every row holds two items.
        mSuperBaseAdapter.setSpanSizeLookup(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // "isjf" is forwarded only when it equals 1. Any other value, including the default 0,
        // sends no extra.
        int type = getActivity().getIntent().getIntExtra("isjf",0);
        if (type == 1){
            in.putExtra("isjf",1);
        }
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, ShopDetailActivity.class);
        super.onItemClick(view, position);
    }

    @Override
    protected void requestData() {
        // A "type" of 1 uses the path form, with mRequestType and getCurrentPage(0) appended. Any
        // other value uses the groupID query with getCurrentPage(1). Both parse the body as a list
        // of ShopListItemBean and report to this fragment, and the tag lets the request be
        // cancelled by tag.
        int type = getActivity().getIntent().getIntExtra("type",0);
        if (type == 1){
            ((GetRequest) OkGo.get("https://v2.api.example:86/mall/nominates/" + mRequestType + getCurrentPage(0))
                    .tag(this))
                    .execute(new HttpResponeListener(new TypeToken<List<ShopListItemBean>>() {
                    }, this));
        }else {
            ((GetRequest) OkGo.get("https://v2.api.example:86/mall/commodities?groupID="+mRequestType+getCurrentPage(1))
                    .tag(this))
                    .execute(new HttpResponeListener(new TypeToken<List<ShopListItemBean>>() {
                    }, this));
        }

    }
}
