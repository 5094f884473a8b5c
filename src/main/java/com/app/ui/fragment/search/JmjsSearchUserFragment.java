/*
 * Lists user search results. initData refreshes through emptyLayoutClick, which sets view state 3.
 * requestData sends the keyword search for mRequestType with the encoded key and
 * getCurrentPage(0), and HttpResponeListener parses the response into a UserAddFxInfo list for
 * this fragment. A tap opens UserCenterActivity with the row's id.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.search.JmjsSearchUserAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JmjsSearchUserFragment extends RecyclerViewBaseRefreshFragment<UserAddFxInfo> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsSearchUserAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        String url = "https://v2.api.app-backend.example:86/search/" + mRequestType;
        // An empty key means no request is sent.
        if (!StringUtil.isEmptyString(mSearchKey)) {
            url += "/" + Uri.encode(mSearchKey);
            OkGo.<List<UserAddFxInfo>>get(url + getCurrentPage(0)).tag(this)
                    .execute(new HttpResponeListener<>(new TypeToken<List<UserAddFxInfo>>() {
                    }, this));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        // The profile screen is started before super.onItemClick runs.
        startMyActivity(in, UserCenterActivity.class);
        super.onItemClick(view, position);
    }
}
