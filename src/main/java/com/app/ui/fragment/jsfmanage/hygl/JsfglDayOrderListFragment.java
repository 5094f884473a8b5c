/*
 * Lists today's card sales as NktjListBean rows. It uses the same refreshable-list setup as the
 * other views: the adapter is installed, the layout is set and the data loads on creation.
 * requestData always queries the solds endpoint for the current day.
 */
package com.app.ui.fragment.jsfmanage.hygl;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.jsfgl.cwgl.NktjListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.hygl.JsfglOrderDetailListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglDayOrderListFragment extends RecyclerViewBaseRefreshFragment<NktjListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglOrderDetailListAdapter(getActivity());
        super.initView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // Start and end are the same yyyy-MM-dd date, so the range covers one day, and no Intent
        // extra changes it.
        String start = AppConfig.getNowTime("yyyy-MM-dd");
        String end = AppConfig.getNowTime("yyyy-MM-dd");

        // getCurrentPage(1) is used because the URL already carries a query string; the parsed
        // list comes back to this fragment.
        OkGo.get("https://service.example:86/manage/cards/solds?start=" + start + "&end=" + end + getCurrentPage(1)).execute(new HttpResponeListener(new TypeToken<List<NktjListBean>>() {
        }, this));
    }
}
