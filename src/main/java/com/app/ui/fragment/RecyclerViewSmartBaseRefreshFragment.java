/*
 * Same paging flow as the SuperRecyclerView base, but the gestures come from a SmartRefreshLayout
 * that wraps a plain RecyclerView. onRefresh and onLoadmore set isRefresh and pageIndex before
 * calling requestData. Results return through onSuccess, onCacheSuccess or onError into
 * successData or error. These stop the layout's refresh and load-more animations and decide
 * whether load-more stays enabled.
 */
package com.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jinmei.jmjs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class RecyclerViewSmartBaseRefreshFragment<T> extends BaseRefreshFragment<T> implements OnRefreshListener,
        OnLoadmoreListener, SuperBaseAdapter.OnItemClickListener {

    protected RecyclerView mRecyclerView;
    protected boolean isFirst;
    protected SmartRefreshLayout mRefershLayout;
    protected SuperBaseAdapter<T> mSuperBaseAdapter;


    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    protected void initView() {
        // view_holder is the refresh layout here, and the list itself is recycle_id inside it.
        mRefershLayout = (SmartRefreshLayout) findView(R.id.view_holder);
        mRecyclerView = (RecyclerView) findView(R.id.recycle_id);
        if (mSuperBaseAdapter != null && mRecyclerView != null) {
            mRecyclerView.setAdapter(mSuperBaseAdapter);
        }

        if (mRefershLayout != null) {
            // The fragment handles both gestures, so pulling calls onRefresh(RefreshLayout) and
            // reaching the end calls onLoadmore.
            mRefershLayout.setOnRefreshListener(this);
            mRefershLayout.setOnLoadmoreListener(this);
            mSuperBaseAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Appends the next page; error() rolls pageIndex back if the request fails.
        isRefresh = false;
        pageIndex += 1;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 with isRefresh true makes successData clear the adapter first.
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }
    @Override
    public void onSuccess(List<T> data, okhttp3.Call call, Response response) {
        successData(data);
        super.onSuccess(data, call, response);
    }

    @Override
    public void onCacheSuccess(List<T> data, Call call) {
        successData(data);
        super.onCacheSuccess(data, call);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        error();
        super.onError(call, response, e);
    }

    /**
     * Both SmartRefreshLayout animations are finished before the data is looked at, so a null or
     * empty response still stops them.
     */
    private void successData(List<T> data) {
        isFirst = true;
        mRefershLayout.finishRefresh();
        mRefershLayout.finishLoadmore();

        if (this.isRefresh) {
            if (null != data && data.size() > 0) {
                isVisableView(0);
            } else
                isVisableView(1);
        }

        // For null or empty data the load-more settings are left as they were; only the refresh
        // view state changes.
        if (null != data && data.size() > 0) {
            List<T> tempT = data;
            if (isRefresh)
                mSuperBaseAdapter.clearAll();
            // After one page is applied, isRefresh becomes true, so the next call clears the
            // adapter unless onLoadmore resets it.
            isRefresh = true;
            // With pageSize 20, a page of 19 rows marks the end and disables load-more entirely; a
            // full 20 keeps it on.
            if (tempT.size() < pageSize) {
                //如果list.size()<pageSize，提示“没有更多”，反之。
                mRefershLayout.setLoadmoreFinished(true);
                mRefershLayout.setEnableLoadmore(false);
            } else {
                mRefershLayout.setLoadmoreFinished(false);
                mRefershLayout.setEnableLoadmore(true);
            }
            mSuperBaseAdapter.addData(tempT);
        }
    }

    /**
     * Shows state 2 only for a failed refresh with no rows, and steps pageIndex back one (page 4
     * to 3) except on page 1.
     */
    private void error() {
        if (this.isRefresh) {
            if (this.mSuperBaseAdapter.getItemCount() == 0)
                isVisableView(2);
        }
        //加载失败时页码回退
        this.pageIndex = ((this.pageIndex != 1) ? this.pageIndex - 1 : 1);

        if (null != mRecyclerView) {
            mRefershLayout.finishRefresh();
            mRefershLayout.finishLoadmore();
        }
    }


    @Override
    public void onItemClick(View view, int position) {

    }
}
