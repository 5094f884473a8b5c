/*
 * Shows a paged, pull-to-refresh list of accounts from the manage/masters endpoint and opens a
 * detail screen for a tapped row. The base refresh fragment drives loading: requestData sends the
 * GET, and HttpResponeListener parses a List<ZhGlListBean> and hands it back to this fragment as
 * its listener. Between initView and onDestroy the fragment is also subscribed to EventBus, so
 * another screen can force a reload.
 */
package com.app.ui.fragment.jsfmanage.dpgl;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.dpgl.ZhGlListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.dpgl.JsglAccountDetailActivity;
import com.app.ui.adapter.jsfmanage.dpgl.JsfglDpglAccountListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JsfglDpglListFragment extends RecyclerViewBaseRefreshFragment<ZhGlListBean> {


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy, because greenrobot
        // EventBus throws if the same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        // The adapter is assigned before super.initView() so that it already exists when the base
        // setup runs.
        mSuperBaseAdapter = new JsfglDpglAccountListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the first load as soon as the view is built instead of waiting for a pull.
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
        OkGo.get("https://api.gymapp.example:86/manage/masters" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<ZhGlListBean>>() {
                }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The bean for the tapped row is sent as the "data" extra, so ZhGlListBean must be a type
        // an Intent can carry.
        intent.putExtra("data", mSuperBaseAdapter.getAllData(position));
        startMyActivity(intent, JsglAccountDetailActivity.class);
        super.onItemClick(view, position);
    }

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread, so onRefresh here can
     * touch views; every other event type is ignored.
     */
    public void onEventMainThread(AppConstant event) {
        // reload the account list when another screen signals a change
        if (event.type == AppConstant.JSFGL_ZHGL_CREATE) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
