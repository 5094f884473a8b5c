/*
 * Shows a paged list of the member's collected DzkGroupListBean entries from the actions
 * collection endpoint, and opens JmjsDzkDetailActivity with the tapped entry's id. initData and
 * the empty-layout retry share emptyLayoutClick, which refreshes, calls isVisableView(3) and then
 * runs the base implementation. Unlike the dynamics and shop fragments, it has no search mode.
 */
package com.app.ui.fragment.user.collection;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.dzk.DzkGroupListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.adapter.dzk.JmjsMainDzkItemAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserCollectionDzkFragment extends RecyclerViewBaseRefreshFragment<DzkGroupListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView, and this method never calls setAdapter or
        // sets the click listener itself.
        mSuperBaseAdapter=new JmjsMainDzkItemAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();

                de.decorationColor = getResources().getColor(R.color.main_dzk_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The page suffix from getCurrentPage(0) is appended straight to the path, and the request
        // is tagged with the fragment.
        OkGo.<List<DzkGroupListBean>>get("https://v2.api.service.example:86/actions/collection"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<DzkGroupListBean>>() {
        },this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,JmjsDzkDetailActivity.class);
    }
}
