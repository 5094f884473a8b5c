/*
 * Lists activity search results. initData calls emptyLayoutClick, which refreshes, sets view state
 * 3 and then runs the base handler. requestData builds a keyword-search GET from mRequestType, the
 * URI-encoded mSearchKey and getCurrentPage(0). HttpResponeListener parses the response with Gson
 * into a list of ActivityListBean and reports back to this fragment.
 */
package com.app.ui.fragment.search;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.activity.ActivityListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.find.FindActivityListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JmjsSearchActivityFragment extends RecyclerViewBaseRefreshFragment<ActivityListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView() runs, and mRecyclerView is touched only
        // after that call.
        mSuperBaseAdapter = new FindActivityListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.app-backend.example:86/search/" + mRequestType;
        // With an empty key no request is sent at all.
        if (!StringUtil.isEmptyString(mSearchKey)) {
            // Uri.encode percent-escapes the key, so a space or slash cannot break the path; for
            // example "a b" becomes a%20b.
            url += "/" + Uri.encode(mSearchKey);
            OkGo.<List<ActivityListBean>>get(url + getCurrentPage(0)).tag(this)
                    .execute(new HttpResponeListener<>(new TypeToken<List<ActivityListBean>>() {
                    }, this));
        }
    }
}
