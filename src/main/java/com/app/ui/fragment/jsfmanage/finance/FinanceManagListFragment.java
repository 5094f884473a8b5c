/*
 * Lists account records from manage/account page by page, with a header of three summary figures
 * above the rows. A key stored by search() is spliced into the request URL on every later load. On
 * a refresh, onSuccess reads a JSON summary from the "integral" response header and rebuilds the
 * header from it before the base class adds the rows.
 */
package com.app.ui.fragment.jsfmanage.finance;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.jsfgl.cwgl.CwglZhmxListBean;
import com.app.bean.jsfgl.cwgl.ZhmxJsoNData;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.finance.FinanceManagListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FinanceManagListFragment extends RecyclerViewBaseRefreshFragment<CwglZhmxListBean> {
    /**
     * Search text appended to the URL exactly as given, so it has to carry its own query
     * separator; null or empty means no filter.
     */
    private String mkey;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new FinanceManagListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    public void search(String key) {
        mkey = key;
        // An empty key is stored as well, so the next load goes back to the unfiltered URL.
        isVisableView(3);
        onRefresh();
    }

    private void addHeader(ZhmxJsoNData data) {
        if (mSuperBaseAdapter != null) {
            // Drops the previous header so that repeated refreshes don't stack copies above the
            // list.
            mSuperBaseAdapter.removeAllHeaderView();
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_manag_head_list_layout, null);
        mSuperBaseAdapter.addHeaderView(v);
        TextView tv1 = (TextView) v.findViewById(R.id.price_1);
        TextView tv2 = (TextView) v.findViewById(R.id.price_2);
        TextView tv3 = (TextView) v.findViewById(R.id.price_3);
        // Shows the balance unless it is exactly zero, and the income in that case; for example,
        // balance 0.0 and income 12.5 display "12.5".
        tv1.setText((data.getBalance() != 0.0 ? data.getBalance() : data.getIncome()) + "");
        tv2.setText(data.getHistory() + "");
        tv3.setText(data.getFrozen() + "");
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // The page argument is 1 when a key already follows the path and 0 otherwise; for example,
        // key "?name=a" gives ".../manage/account?name=a" followed by getCurrentPage(1).
        OkGo.get("https://api.gymapp.example:86/manage/account" + (!StringUtil.isEmptyString(mkey) ? (mkey + getCurrentPage(1)) : getCurrentPage(0)))
                .execute(new HttpResponeListener(new TypeToken<List<CwglZhmxListBean>>() {
                }, this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(List<CwglZhmxListBean> list, Call call, Response response) {
        // Only a refresh rebuilds the header; loading further pages keeps the one already shown.
        if (isRefresh) {
            // the summary figures for the header come in a response header
            String str = response.header("integral");
            ZhmxJsoNData data = Convert.fromJson(str, ZhmxJsoNData.class);
            addHeader(data);
        }
        super.onSuccess(list, call, response);
        isVisableView(0);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }
}
