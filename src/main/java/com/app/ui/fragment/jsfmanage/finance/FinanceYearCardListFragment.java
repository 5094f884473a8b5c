/*
 * Lists sold-card records from manage/cards/solds under a three-figure summary header, and two
 * tappable areas in that header switch the sales-channel filter. On every load the URL combines an
 * optional card id from the host activity's Intent, an optional search key and the channel field.
 * Tapping either area sets channel and refreshes. On each refresh, onSuccess parses the "statis"
 * response header, rebuilds the header and reattaches its click listeners.
 */
package com.app.ui.fragment.jsfmanage.finance;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.jsfgl.cwgl.HeadJsonData;
import com.app.bean.jsfgl.cwgl.NktjListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.finance.FinanceYearCardListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FinanceYearCardListFragment extends RecyclerViewBaseRefreshFragment<NktjListBean> implements View.OnClickListener {
    private String mkey;
    /**
     * Starts empty, so the first requests end in "&channel=" with no value; once a header area is
     * tapped, nothing in this fragment sets it back to empty.
     */
    private String channel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new FinanceYearCardListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    public void search(String key) {
        // Unlike the sibling search methods, this one neither clears the rows nor calls
        // isVisableView(3) before refreshing.
        mkey = key;
        onRefresh();
    }

    private void addHeader(HeadJsonData data) {
        if (mSuperBaseAdapter != null) {
            mSuperBaseAdapter.removeAllHeaderView();
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_yearcard_head_list_layout, null);
        mSuperBaseAdapter.addHeaderView(v);
        TextView tv1 = (TextView) v.findViewById(R.id.price_1);
        TextView tv2 = (TextView) v.findViewById(R.id.price_2);
        TextView tv3 = (TextView) v.findViewById(R.id.price_3);
        tv1.setText(data.getPayment() + "");
        tv2.setText(data.getOnline() + "");
        tv3.setText(data.getOffline() + "");
        // The listeners go on the freshly inflated header each time, because the old header view
        // was removed above.
        v.findViewById(R.id.xs_root_id).setOnClickListener(this);
        v.findViewById(R.id.xx_root_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "1" = online sales, "2" = offline sales
        switch (v.getId()) {
            case R.id.xs_root_id:
                channel = "1";
                break;
            case R.id.xx_root_id:
                channel = "2";
                break;
        }
        // Any click refreshes, including a view id outside the two cases, which leaves channel
        // unchanged.
        onRefresh();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        String url = "https://api.gymapp.example:86/manage/cards/solds";
        int id = getActivity().getIntent().getIntExtra("id", 0);
        if (id > 0) {
            // Example: id 7, key "?name=a" and channel "1" give "...solds?card_id=7&name=a" +
            // getCurrentPage(1) + "&channel=1"; without a key the page argument stays 1 because
            // the query is already open.
            url += ("?card_id=" + id + (!StringUtil.isEmptyString(mkey) ? (mkey.replace('?', '&') + getCurrentPage(1)) : getCurrentPage(1)) + ("&channel=" + channel));
        } else {
            // Without an id the key keeps its '?'; with neither an id nor a key, the path gets
            // getCurrentPage(0) and then "&channel=".
            url += (!StringUtil.isEmptyString(mkey) ? (mkey + getCurrentPage(1) + "&channel=" + channel) : getCurrentPage(0) + "&channel=" + channel);
        }

        OkGo.get(url)
                .execute(new HttpResponeListener(new TypeToken<List<NktjListBean>>() {
                }, this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    public void onSuccess(List<NktjListBean> list, Call call, Response response) {
        // The header and its click listeners are rebuilt only on a refresh, and every channel tap
        // triggers one.
        if (isRefresh) {
            String str = response.header("statis");
            HeadJsonData data = Convert.fromJson(str, HeadJsonData.class);
            addHeader(data);
        }
        super.onSuccess(list, call, response);
        isVisableView(0);
    }
}
