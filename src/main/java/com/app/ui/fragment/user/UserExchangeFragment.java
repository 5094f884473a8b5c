/*
 * Shows a paged list of shop items and opens the item detail when one is tapped. The first load
 * and the retry from the empty layout go through the same emptyLayoutClick path. The request path
 * adds the base class's current page suffix. getSpanSize returns 1 for every position, so each
 * item takes a single span.
 */
package com.app.ui.fragment.user;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.shop.ShopListItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.adapter.user.UserExchangeAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class UserExchangeFragment extends RecyclerViewBaseRefreshFragment<ShopListItemBean> implements SuperBaseAdapter.SpanSizeLookup{


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // Delegates to emptyLayoutClick so the first load and a retry behave the same.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserExchangeAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Each position fills exactly one span.
        return 1;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        // The detail activity gets "isjf" set to 1 along with the id of the tapped item.
        in.putExtra("isjf",1);
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getId());
        startMyActivity(in, ShopDetailActivity.class);
        // The base click handling runs only after the detail activity has been started.
        super.onItemClick(view, position);
    }

    @Override
    protected void requestData() {
        // Whatever getCurrentPage(0) returns is appended directly after "gift" with no separator.
        OkGo.<List<ShopListItemBean>>get("https://v2.api.fitness-app.example:86/"+"gift"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<ShopListItemBean>>() {
        },this));
    }
}
