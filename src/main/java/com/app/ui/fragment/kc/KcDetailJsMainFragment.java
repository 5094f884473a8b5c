/*
 * Shows a course's action list as a single fixed page with no pull-to-refresh or load-more. The
 * data is fetched by the host activity, not by this fragment. Tapping a row opens the action
 * detail, passing the action id, but only for rows whose fgTag is 0 or less.
 */
package com.app.ui.fragment.kc;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.KcActionListBean;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.activity.kc.JmjsKcDetailJsMainActivity;
import com.app.ui.adapter.dzk.JmjsKcJsAdater;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.jinmei.jmjs.R;

import java.util.List;

public class KcDetailJsMainFragment extends RecyclerViewBaseRefreshFragment<KcActionListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is set before super.initView(). Both refresh and load-more are then switched
        // off, because this list is filled from outside.
        mSuperBaseAdapter = new JmjsKcJsAdater(getActivity());
        super.initView();
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * initData asks the host activity to load the data and casts getActivity(), so this fragment
     * only works inside JmjsKcDetailJsMainActivity.
     */
    @Override
    protected void initData() {
        ((JmjsKcDetailJsMainActivity) (getActivity())).requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        KcActionListBean item = ((JmjsKcJsAdater) (mSuperBaseAdapter)).getAllData(position);
        // Rows with fgTag above 0 ignore taps. For example, fgTag 1 does nothing, while 0 or -1
        // opens the detail with that action's id.
        if(item.getFgTag()<=0) {
            Intent in = new Intent();
            in.putExtra("id", item.getAction().getId());
            startMyActivity(in, JmjsDzkDetailActivity.class);
        }
    }

    @Override
    public void successData(List<KcActionListBean> data) {
        super.successData(data);
        // Load-more is turned off again after super.successData, so it stays off whatever that
        // call set.
        mRecyclerView.setLoadMoreEnabled(false);
    }
}
