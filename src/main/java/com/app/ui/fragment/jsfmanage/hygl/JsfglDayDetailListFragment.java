/*
 * Shows a refreshable list of CwglZhmxListBean rows from the account endpoint, for a date range
 * picked by the launching Intent's "type" extra. initView reads the type, installs the adapter,
 * sets a vertical layout and starts the first load through emptyLayoutClick. requestData then
 * builds the range, and HttpResponeListener parses the reply into a list and hands it back to this
 * fragment.
 */
package com.app.ui.fragment.jsfmanage.hygl;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.jsfgl.cwgl.CwglZhmxListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.hygl.JsfglHyBdDetailListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JsfglDayDetailListFragment extends RecyclerViewBaseRefreshFragment<CwglZhmxListBean> {
    /**
     * Range selector: 0 is today, 1 runs from the start of the week to today, 2 from the start of
     * the month to today.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must be read before emptyLayoutClick below starts the first load; a missing extra gives
        // 0, so only today is queried.
        mType = getActivity().getIntent().getIntExtra("type", 0);
        mSuperBaseAdapter = new JsfglHyBdDetailListAdapter(getActivity());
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
        // For a type other than 0 to 2 both stay empty, and the request is sent with
        // "start=&end=".
        String start = "";
        String end = "";
        if (mType == 0) {
            start = AppConfig.getNowTime("yyyy-MM-dd");
            end = AppConfig.getNowTime("yyyy-MM-dd");
        } else if (mType == 1) {
            start = AppConfig.getLongTimeOther(AppConfig.getTimeOfWeekStart(), "yyyy-MM-dd");
            end = AppConfig.getNowTime("yyyy-MM-dd");
        } else if (mType == 2) {
            start = AppConfig.getLongTimeOther(AppConfig.getTimeOfMonthStart(), "yyyy-MM-dd");
            end = AppConfig.getNowTime("yyyy-MM-dd");
        }

        OkGo.get("https://service.example:86/manage/account?start=" + start + "&end=" + end + getCurrentPage(1)).execute(new HttpResponeListener(new TypeToken<List<CwglZhmxListBean>>() {
        }, this));
    }
}
