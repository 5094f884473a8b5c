/*
 * Lists AI face recognition logs with a filter toggled by change: position 1 adds "?experience=1",
 * and any other position clears it. Each change refreshes the list. Tapping a row opens
 * JsfglJsfAiFaceLogDetailActivity with that row's bean as the "_data" extra.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.AiFaceLogListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceLogDetailActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfAiFaceLogiListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglJsfAiFaceLogListFragment extends RecyclerViewBaseRefreshFragment<AiFaceLogListBean> {
    /**
     * Empty for the unfiltered list, otherwise a query string that starts with "?".
     */
    String tag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfAiFaceLogiListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // The page part depends on the tag, e.g. position 1 gives ".../facials/logs?experience=1"
        // plus getCurrentPage(1), while an empty tag gives the bare path plus getCurrentPage(0).
        OkGo.get("https://service.example:86/manage/facials/logs" + tag + (StringUtil.isEmptyString(tag) ? getCurrentPage(0) : getCurrentPage(1))).execute(new HttpResponeListener(new TypeToken<List<AiFaceLogListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent in = new Intent();
        // The bean is looked up by its adapter position, so the position must match the current
        // data.
        in.putExtra("_data", mSuperBaseAdapter.getAllData(position));
        startMyActivity(in, JsfglJsfAiFaceLogDetailActivity.class);
        super.onItemClick(itemView, position);
    }

    public void change(int position) {
        if (position == 1) {
            tag = "?experience=1";
        } else {
            tag = "";
        }
        onRefresh();
    }
}
