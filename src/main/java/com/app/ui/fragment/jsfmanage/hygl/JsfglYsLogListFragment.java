/*
 * Lists the delay records, as YsLogListBean rows, for the held card whose id comes from the
 * Intent's "id" extra. It uses the shared refreshable-list setup, which loads the data on
 * creation.
 */
package com.app.ui.fragment.jsfmanage.hygl;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.jsfgl.hygl.YsLogListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.hygl.JsfglHyglYsLogListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglYsLogListFragment extends RecyclerViewBaseRefreshFragment<YsLogListBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglHyglYsLogListAdapter(getActivity());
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
        // The id sits in the path, e.g. id 12 gives ".../cards/hold/12/delayed" and then
        // getCurrentPage(0), since there is no query yet; a missing extra uses 0.
        OkGo.get("https://service.example:86/manage/cards/hold/" + getActivity().getIntent().getIntExtra("id", 0) + "/delayed" + getCurrentPage(0)).execute(new HttpResponeListener(new TypeToken<List<YsLogListBean>>() {
        }, this));

        // Unlike its sibling lists, this one also runs the base requestData after queuing its own
        // request.
        super.requestData();
    }
}
