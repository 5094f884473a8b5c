/*
 * Shows a gym's courses grouped by name and manages its own SuperRecyclerView rather than a shared
 * list base. requestData fetches List<JmjsJsfKcGroupBean> for the gym id in the activity intent.
 * onSuccess flattens the groups into one list of header and item rows, and pull-to-refresh calls
 * requestData again. Taps on course rows open the course detail, while header rows and child views
 * do nothing.
 */
package com.app.ui.fragment.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsf.JmjsJsfKcItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfBuyKcDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfKcGroupBean;
import com.app.ui.adapter.area.JmjsMainJsfBuyAdapter;
import com.app.ui.fragment.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsMainJsfBuyFragment extends BaseFragment<List<JmjsJsfKcGroupBean>> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {
    private SuperRecyclerView mRecyclerView;

    private JmjsMainJsfBuyAdapter mSuperBaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.view_holder_root_id).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mSuperBaseAdapter = new JmjsMainJsfBuyAdapter(getActivity());
        mRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        // Refresh is on and load-more is off; a pull calls onRefresh, which requests the same list
        // again.
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mSuperBaseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        // The request is made before state 3 is set; the response later switches it to 0 or 1, or
        // to 2 on error.
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.fitness.example:86/gyms/" + getActivity().getIntent().getIntExtra("id", 0) + "/courses/v2").execute(new HttpResponeListener(new TypeToken<List<JmjsJsfKcGroupBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Header rows have tagTab 1 and carry only a title, so taps on them are skipped; other
        // rows send the gym id and course id.
        if (mSuperBaseAdapter.getAllData(position).getTagTab() != 1) {
            Intent in = new Intent();
            in.putExtra("gid", getActivity().getIntent().getIntExtra("id", 0));
            in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
            startMyActivity(in, JmjsJsfBuyKcDetailActivity.class);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

    }

    @Override
    public void onSuccess(List<JmjsJsfKcGroupBean> paramT, Call paramCall, Response paramResponse) {
        if (paramT != null) {
            // A non-null but empty list still selects state 0, with no rows.
            isVisableView(0);
            // Each group yields a header row (its name, tagTab 1) followed by all its items. For
            // example, group A with 2 items and group B with 1 give [A, a1, a2, B, b1].
            List<JmjsJsfKcItemBean> ls = new ArrayList<JmjsJsfKcItemBean>();
            for (int i = 0; i < paramT.size(); i++) {
                JmjsJsfKcItemBean temp = new JmjsJsfKcItemBean();
                temp.setTitle(paramT.get(i).getName());
                temp.setTagTab(1);
                ls.add(temp);
                ls.addAll(paramT.get(i).getItems());
            }
            // Clearing first makes a refresh replace the rows instead of appending to them.
            mSuperBaseAdapter.clearAll();
            mSuperBaseAdapter.addData(ls);
        } else {
            isVisableView(1);
        }
        // completeRefresh runs on both the success and error paths, so the pull indicator stops
        // after either outcome.
        mRecyclerView.completeRefresh();
        super.onSuccess(paramT, paramCall, paramResponse);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        isVisableView(2);
        mRecyclerView.completeRefresh();
        super.onError(call, response, e);
    }

    @Override
    public void onRefresh() {
        requestData();

    }

    @Override
    public void onLoadMore() {

    }
}
