/*
 * Lists entries from the doyens endpoint page by page, using the shared refresh fragment's list
 * and adapter. A tap sends the row's id, name, content and banner, plus type 1, to
 * DrSortMainActivity. These are the same intent keys JmjsMainFragmentDrRecommend reads from its
 * host activity to build its URL and its banner and intro rows.
 */
package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.dr.DMainListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.dr.DrSortMainActivity;
import com.app.ui.adapter.dr.JmjsMainDrAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 达人列表 Fragment
 * */
public class JmjsMainFragmentOneDr extends RecyclerViewBaseRefreshFragment<DMainListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView() so it already exists when the shared
        // setup runs; the layout manager and the white row gap are then added to mRecyclerView.
        mSuperBaseAdapter = new JmjsMainDrAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.white);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(0);
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        // The first load takes the same path as an empty-layout retry: a refresh, view state 0,
        // then the base handling.
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Only the page suffix from getCurrentPage(0) changes between requests; this list has no
        // filters.
        OkGo.get("https://v2.api.service.example:86/doyens"+ getCurrentPage(0)).tag(this)//
                .execute(new HttpResponeListener<List<DMainListBean>>(new TypeToken<List<DMainListBean>>() {
                }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        in.putExtra("title", mSuperBaseAdapter.getAllData(position).getName());
        in.putExtra("content", mSuperBaseAdapter.getAllData(position).getContent());
        in.putExtra("banner", mSuperBaseAdapter.getAllData(position).getBanner());
        // Type 1 is the value that switches the course list to the doyens/<id>/courses URL for
        // this entry.
        in.putExtra("type",1);
        startMyActivity(in,DrSortMainActivity.class);
    }
}
