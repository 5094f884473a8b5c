/*
 * Shows the user's message list in a refreshable RecyclerView. initData starts the refresh path,
 * requestData fetches a JSON array parsed into MessageListBean items through the shared response
 * listener, and tapping a row opens the screen chosen by that message's type and parameter.
 */
package com.app.ui.fragment.user.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.MessageListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserMessageAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * @desc: 用户消息列表
 */
public class UserMessageFragment extends RecyclerViewBaseRefreshFragment<MessageListBean> {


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
    protected void requestData() {
        OkGo.<List<MessageListBean>>get("https://v2.api.example:86/users/message").tag(this).execute(new HttpResponeListener<List<MessageListBean>>(new TypeToken<List<MessageListBean>>() {
        }, this));
    }

    @Override
    protected void initView() {
        // Set ahead of super.initView() so mSuperBaseAdapter is already non-null whenever the base
        // setup runs.
        mSuperBaseAdapter = new UserMessageAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onItemClick(View view, int position) {
        // The last argument is false here, while the push receiver passes true for the same call.
        AppConfig.startTypeActivity(mSuperBaseAdapter.getAllData(position).getType(), mSuperBaseAdapter.getAllData(position).getParam(), getActivity(), false);
        super.onItemClick(view, position);
    }
}
