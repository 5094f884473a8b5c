/*
 * Lists a commodity's comments in a refreshable, paged list. The commodity id comes from the host
 * activity's "id" intent extra (0 when it is missing), and the suffix from getCurrentPage(0) is
 * added to the comments URL. The JSON reply is parsed into CommeneListBean items by
 * HttpResponeListener, which reports back to this fragment.
 */
package com.app.ui.fragment.shop;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.comment.CommeneListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.shop.ShopDetailCommentAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

/**
 * 功能：商品评论fragment
 */

public class ShopCommentFragment extends RecyclerViewBaseRefreshFragment<CommeneListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a retry from the empty view.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);

    }


    @Override
    protected void initView() {
        // The adapter is assigned before super.initView() so the base set-up finds it.
        mSuperBaseAdapter = new ShopDetailCommentAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void requestData() {
        String getAll = "https://v2.api.mall.example:86/mall/commodities/" + getActivity().getIntent().getIntExtra("id", 0) + "/comments" + getCurrentPage(0);
        ((GetRequest) OkGo.get(getAll).tag(this))
                .execute(new HttpResponeListener<List<CommeneListBean>>(new TypeToken<List<CommeneListBean>>() {
                }, this));
    }

}
