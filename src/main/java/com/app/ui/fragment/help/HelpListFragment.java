/*
 * Shows a help list fetched from the server as one page. initData goes through emptyLayoutClick,
 * which starts a refresh and sets view state 3. requestData fetches the entries and hands the
 * parsed List<HelpListBean> back to this fragment as the listener. Tapping a row opens
 * AbortDetailActivity for that entry.
 */
package com.app.ui.fragment.help;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.abort.HelpListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.ui.adapter.help.HelpListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class HelpListFragment extends RecyclerViewBaseRefreshFragment<HelpListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView(), so the field is already set when the
        // base initialization runs.
        mSuperBaseAdapter = new HelpListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more are both disabled, so the list is fetched as a single
        // page.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The request is tagged with this fragment so OkGo can match or cancel it by that tag.
        OkGo.get("https://v2.api.fitness.example:86/helps").tag(this).execute(new HttpResponeListener(new TypeToken<List<HelpListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // The entry's key is sent as the "type" extra and its title as the "title" extra.
        in.putExtra("type", mSuperBaseAdapter.getAllData(position).getKey());
        in.putExtra("title", mSuperBaseAdapter.getAllData(position).getTitle());
        startMyActivity(in, AbortDetailActivity.class);
        super.onItemClick(view, position);
    }
}
