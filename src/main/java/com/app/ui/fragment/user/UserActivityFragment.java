/*
 * Lists the user's activities through two requests that run in sequence. A refresh first loads the
 * activities the user created, tagged "create", and the success handler for that reply then
 * requests the paged general list. onSuccess tells the two replies apart by request tag and puts a
 * marker item of type 1 or 2 before each non-empty section, so the adapter mixes section markers
 * with real entries of type 0.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.UserActivityListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.adapter.user.UserActivityAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户创建/参加的活动
 */
public class UserActivityFragment extends RecyclerViewBaseRefreshFragment<UserActivityListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a tap on the empty layout.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    public void onItemClick(View view, int position) {
        //活动详情
        if (mSuperBaseAdapter.getAllData(position).getType() == 0) {
            Intent in = new Intent();
            in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(in, FindActivityDetailActivity.class);
        }
        super.onItemClick(view, position);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and begins with the created list.
        pageIndex = 1;
        isRefresh = true;
        getUserCreate();
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserActivityAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void getUserCreate() {
        OkGo.get("https://v2.api.sportapp.example:86/users/activities/create").tag("create").execute(new HttpResponeListener(new TypeToken<List<UserActivityListBean>>() {
        }, this));
    }

    @Override
    protected void requestData() {
        // The request is tagged with the fragment itself, so its reply fails the create tag check
        // in onSuccess and takes the paged branch.
        OkGo.get("https://v2.api.sportapp.example:86/users/activities" + getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserActivityListBean>>() {
        }, this));
    }

    @Override
    public void onSuccess(List<UserActivityListBean> data, Call call, Response response) {
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        // On a refresh the created list replaces the adapter content, then triggers the paged
        // request, so both sections load one after the other.
        if (call.request().tag().equals("create")) {
            if (isRefresh) mSuperBaseAdapter.clearAll();
            if (data != null && data.size() > 0) {
                isVisableView(0);
                UserActivityListBean top = new UserActivityListBean();
                top.setType(1);
                data.add(0, top);
                mSuperBaseAdapter.addData(data);
            }
            requestData();
        } else {
            if (isRefresh && (data != null && data.size() > 0)) {
                isVisableView(0);
                UserActivityListBean top = new UserActivityListBean();
                top.setType(2);
                data.add(0, top);
            } else if (isRefresh && mSuperBaseAdapter.getItemCount() == 0) {
                isVisableView(1);
            }
            // On a refresh, data already holds the type 2 marker, so its size is one more than the
            // server reply when compared with pageSize. The under-10 check counts items that were
            // in the adapter before this page is added.
            if (data == null || data.size() < pageSize) {
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10) {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            } else {
                mRecyclerView.setNoMore(false);
                mRecyclerView.setLoadMoreEnabled(true);
            }
            if (data != null) {
                mSuperBaseAdapter.addData(data);
            }
        }
    }
}
