/*
 * Shows a paged list of courses the member has collected and opens JmjsKcDetailActivity with the
 * tapped course's id. It follows the same setup as the Dzk collection fragment. It differs only in
 * endpoint, adapter and divider colour main_jsf_list_fg, and it passes 0 instead of 3 to
 * isVisableView.
 */
package com.app.ui.fragment.user.collection;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.CourseListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.adapter.jsf.JmjsMainKcAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserCollectionKcFragment extends RecyclerViewBaseRefreshFragment<CourseListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // Created before super.initView, which therefore runs with this adapter already in
        // mSuperBaseAdapter; setAdapter is never called here.
        mSuperBaseAdapter= new JmjsMainKcAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                // Each item gets a bottom offset of space_d_5 painted in main_jsf_list_fg, and the
                // decoration object is rebuilt on every call.
                ColorDecoration de = new ColorDecoration();

                de.decorationColor = getResources().getColor(R.color.main_jsf_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(0);
        // The base handler runs after this fragment's own refresh and view-state call.
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {

        OkGo.<List<CourseListBean>>get("https://v2.api.service.example:86/courses/collection"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<CourseListBean>>() {
        },this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,JmjsKcDetailActivity.class);
    }
}
