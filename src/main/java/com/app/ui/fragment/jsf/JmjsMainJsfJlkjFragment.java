/*
 * Lists the coaches of the gym whose id is in the host activity's intent. initData goes through
 * emptyLayoutClick, which requests the list and sets view state 3. The parsed
 * List<JmjsJsfJlkjItemBean> comes back to this fragment as the listener. Tapping a coach opens
 * JmjsJsfJlksDetailActivity.
 */
package com.app.ui.fragment.jsf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsf.JmjsJsfJlkjItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfJlksDetailActivity;
import com.app.ui.adapter.area.JmjsMainJsfJlkjAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JmjsMainJsfJlkjFragment extends RecyclerViewBaseRefreshFragment<JmjsJsfJlkjItemBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The root is painted white, and the adapter is set before super.initView() runs.
        convertView.findViewById(R.id.view_holder_root_id).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mSuperBaseAdapter = new JmjsMainJsfJlkjAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The URL is the gym's coaches path with whatever getCurrentPage(0) returns appended
        // directly. super.requestData() runs after the request is started.
        OkGo.get("https://v2.api.fitness.example:86/gyms/" + getActivity().getIntent().getIntExtra("id", 0) + "/coachs" + getCurrentPage(0)).execute(new HttpResponeListener(new TypeToken<List<JmjsJsfJlkjItemBean>>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        // Both the coach id and the gym id (as "gid") are passed to the detail screen.
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getId());
        in.putExtra("gid", getActivity().getIntent().getIntExtra("id", 0));
        startMyActivity(in, JmjsJsfJlksDetailActivity.class);
    }
}
