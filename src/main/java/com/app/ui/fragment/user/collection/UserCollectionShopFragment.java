/*
 * Shows a paged list of the member's collected mall commodities, or search results, and opens
 * ShopDetailActivity for the tapped item. It mirrors the collected-dynamics fragment: initData
 * goes through emptyLayoutClick, and requestData picks the collection or search URL from mType.
 * Items here expose getId rather than getID, and the click handler does not call the base
 * onItemClick.
 */
package com.app.ui.fragment.user.collection;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.shop.ShopListItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.user.UserCollectionShopAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserCollectionShopFragment extends RecyclerViewBaseRefreshFragment<ShopListItemBean> {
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
        // Built after super.initView, so it is attached and wired to this fragment's item clicks
        // right here.
        mSuperBaseAdapter =new UserCollectionShopAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void requestData() {
        // An mType of 0 requests the commodity collection; otherwise the search path under
        // mRequestType is used.
        if (mType==0){
            OkGo.<List<ShopListItemBean>>get("https://v2.api.service.example:86/mall/commodities/collection"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<ShopListItemBean>>() {
            },this));
        }else {
            String url = "https://v2.api.service.example:86/search/"+mRequestType;
            // No request is made in search mode while mSearchKey is empty. Otherwise the key is
            // URL-encoded as a single path segment.
            if (!StringUtil.isEmptyString(mSearchKey)){
                url = url+"/"+Uri.encode(mSearchKey);
                OkGo.<List<ShopListItemBean>>get(url+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<ShopListItemBean>>() {
                },this));
            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, ShopDetailActivity.class);
    }
}
