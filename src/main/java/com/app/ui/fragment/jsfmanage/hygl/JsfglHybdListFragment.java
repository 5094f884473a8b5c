/*
 * Lists card change records from one of three endpoints (sales, stops or renewals), with an
 * optional date range. The host sets both through setType and setStartEnd. Each setter updates the
 * state and calls emptyLayoutClick, so every change reloads the list. requestData builds the URL
 * from mType, start and end.
 */
package com.app.ui.fragment.jsfmanage.hygl;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.jsfgl.jsf.CardStopLogListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.hygl.JsfglHybdListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 会员变动 0 售卡，1 停卡记录，2 续费
 */
public class JsfglHybdListFragment extends RecyclerViewBaseRefreshFragment<CardStopLogListBean> {
    /**
     * Defaults to 0, the sales query, until setType is called.
     */
    int mType;
    String start = "", end = "";

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglHybdListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    public void setType(int type) {
        // Switching type clears the date range picked for the previous type, so the new list loads
        // without one.
        start = "";
        end = "";

        mType = type;
        emptyLayoutClick();
    }

    public void setStartEnd(String start, String end) {
        this.start = start;
        this.end = end;
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        String s = "https://service.example:86/manage";
        if (mType == 0) {
            s = "https://service.example:86/manage/cards/solds?renewal=0";
        } else if (mType == 1) {
            s = "https://service.example:86/manage/cards/stops?card_id=";
        } else if (mType == 2) {
            s = "https://service.example:86/manage/cards/solds?renewal=1";
        }
        // No page part is appended here, and empty dates are still sent, e.g. type 2 with no range
        // gives "...solds?renewal=1&start=&end=".
        OkGo.get(s + "&start=" + start + "&end=" + end).execute(new HttpResponeListener(new TypeToken<List<CardStopLogListBean>>() {
        }, this));
    }
}
