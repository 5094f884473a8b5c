/*
 * Lists group search results. initData refreshes through emptyLayoutClick. requestData sends a
 * keyword search for mRequestType with the encoded mSearchKey and getCurrentPage(0), and
 * HttpResponeListener delivers the parsed GroupVicinityListBean list back to this fragment.
 * Load-more is disabled, and a tap opens FindGroupDetailActivity with the row's ID.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.groups.GroupVicinityListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.adapter.user.UserGroupAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JmjsSearchGroupFragment extends RecyclerViewBaseRefreshFragment<GroupVicinityListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    /**
     * This override does not call super.emptyLayoutClick, unlike the activity and gym fragments.
     */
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
            OkGo.<List<GroupVicinityListBean>>get(url + getCurrentPage(0))
                    .tag(this)
                    .execute(new HttpResponeListener<>(new TypeToken<List<GroupVicinityListBean>>() {
                    }, this));
        }
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new UserGroupAdapter(getActivity());
        super.initView();
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in, FindGroupDetailActivity.class);
        super.onItemClick(view, position);
    }
}
