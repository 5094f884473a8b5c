/*
 * Shows a paged, pull-to-refresh list of log entries from the manage/masters/loggers endpoint. It
 * follows the same base-fragment flow as the account list: requestData sends the GET, and
 * HttpResponeListener parses a List<LoggersListBean> and passes it back to this fragment.
 */
package com.app.ui.fragment.jsfmanage.dpgl;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.jsfgl.dpgl.LoggersListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.dpgl.JsfgOpreaLogListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglOperaLogListFragment extends RecyclerViewBaseRefreshFragment<LoggersListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfgOpreaLogListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loads the first page right away instead of waiting for a pull.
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
        // No search key exists here, so the page argument is always 0, as in the sibling lists
        // when nothing follows the base path.
        OkGo.get("https://api.gymapp.example:86/manage/masters/loggers" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<LoggersListBean>>() {
                }, this));
    }

}
