/*
 * Shows a paged list of the member's collected dynamics, or search results for them, and opens
 * FindDynamicDetailActivity with the tapped item's id. Both initData and the empty-layout retry
 * run emptyLayoutClick, which calls onRefresh and then isVisableView(3). requestData builds the
 * URL from mType, mRequestType and mSearchKey. Responses are parsed as a list of DynamicListBean
 * by an HttpResponeListener that reports back to this fragment.
 */
package com.app.ui.fragment.user.collection;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.dt.DynamicListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.adapter.user.UserCollectionDtAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 会员收藏的动态
 */
public class UserCollectionDtFragment extends RecyclerViewBaseRefreshFragment<DynamicListBean> {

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
    protected void initView() {
        super.initView();
        // The adapter is created only after super.initView, so this method attaches it to the
        // RecyclerView and registers the fragment for item clicks itself.
        mSuperBaseAdapter =new UserCollectionDtAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void requestData() {
        // An mType of 0 loads the collection; any other value searches under mRequestType.
        if (mType==0){
            OkGo.<List<DynamicListBean>>get("https://v2.api.service.example:86/journals/collection"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<DynamicListBean>>() {
            },this));
        }else {
            String url = "https://v2.api.service.example:86/search/"+mRequestType;
            // In search mode an empty key sends no request at all.
            if (!StringUtil.isEmptyString(mSearchKey)){
                // Uri.encode escapes the key as a single path segment, e.g. "a b/c" becomes
                // "a%20b%2Fc".
                url = url+"/"+Uri.encode(mSearchKey);
                OkGo.<List<DynamicListBean>>get(url+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<DynamicListBean>>() {
                },this));
            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,FindDynamicDetailActivity.class);
        super.onItemClick(view, position);
    }
}
