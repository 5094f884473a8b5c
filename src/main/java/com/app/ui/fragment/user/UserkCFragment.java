/*
 * Shows the user's courses from the /users/courses endpoint as a paged vertical list. requestData
 * sends each page and hands the parsed JSON list back to this fragment through
 * HttpResponeListener. The first load goes through the same refresh path as a retry from the empty
 * layout. Tapping a row opens the course detail screen with that course's id.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.UserKcListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.adapter.user.UserKcAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserkCFragment extends RecyclerViewBaseRefreshFragment<UserKcListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is assigned before the base setup and the layout manager.
        mSuperBaseAdapter = new UserKcAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // Both the first load and an empty-layout retry go through onRefresh.
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The TypeToken keeps the List element type so the JSON array parses into course beans.
        OkGo.get("https://v2.api.backend.example:86/users/courses" + getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserKcListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // Only the row's id is passed to the detail screen.
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, JmjsKcDetailActivity.class);
        super.onItemClick(view, position);
    }
}
