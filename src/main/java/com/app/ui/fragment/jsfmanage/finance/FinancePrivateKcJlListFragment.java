/*
 * Lists sold-course records from manage/courses/solds under a two-figure summary header. The list
 * can be narrowed to one course or one coach by the "id" and "type" extras of the host activity's
 * Intent, and further by a search key. requestData rebuilds the URL from these inputs on every
 * load. On a refresh, onSuccess parses the "statis" response header into JskcJsonBean and rebuilds
 * the header before the base class adds the rows.
 */
package com.app.ui.fragment.jsfmanage.finance;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.jsfgl.cwgl.JskcJsonBean;
import com.app.bean.jsfgl.cwgl.SjkeTjListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.finance.FinancePrivateKcjLListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FinancePrivateKcJlListFragment extends RecyclerViewBaseRefreshFragment<SjkeTjListBean> {
    private String mkey;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new FinancePrivateKcjLListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    private void addHeader(JskcJsonBean data) {
        if (mSuperBaseAdapter != null) {
            mSuperBaseAdapter.removeAllHeaderView();
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_private_kc_jl_head_list_layout, null);
        mSuperBaseAdapter.addHeaderView(v);
        TextView tv1 = (TextView) v.findViewById(R.id.price_1);
        TextView tv2 = (TextView) v.findViewById(R.id.price_2);
        tv1.setText(data.getPayment() + "");
        tv2.setText(data.getPeriod() + "");
    }

    public void search(String key) {
        isVisableView(3);
        // The existing rows are cleared before the new key is stored and the reload starts.
        mSuperBaseAdapter.clearAll();
        mkey = key;
        onRefresh();
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        String url = "https://api.gymapp.example:86/manage/courses/solds";
        // An id of 0, or no extra at all, means no course or coach filter; only a positive id adds
        // a query parameter.
        int id = getActivity().getIntent().getIntExtra("id", 0);
        if (id > 0) {
            // type -1 filters by course, anything else by coach
            if (getActivity().getIntent().getIntExtra("type", 0) == -1) {
                // The key's '?' becomes '&' because "?course_id=" has already opened the query; id
                // 5 and key "?name=a" give "...solds?course_id=5&name=a" + getCurrentPage(1).
                // replace changes every '?' in the key, not only the first. Without a key the page
                // argument is still 1, since the query is already open.
                url += ("?course_id=" + id + (!StringUtil.isEmptyString(mkey) ? (mkey.replace('?', '&') + getCurrentPage(1)) : getCurrentPage(1)));
            } else {
                url += ("?coach_id=" + id + (!StringUtil.isEmptyString(mkey) ? (mkey.replace('?', '&') + getCurrentPage(1)) : getCurrentPage(1)));
            }
        } else {
            // With no id the key is appended unchanged, and the page argument drops to 0 only when
            // nothing follows the path.
            url += (!StringUtil.isEmptyString(mkey) ? (mkey + getCurrentPage(1)) : getCurrentPage(0));
        }
        OkGo.get(url)
                .execute(new HttpResponeListener(new TypeToken<List<SjkeTjListBean>>() {
                }, this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(List<SjkeTjListBean> list, Call call, Response response) {
        // The header is rebuilt only on a refresh; later pages leave it as it is.
        if (isRefresh) {
            String str = response.header("statis");
            JskcJsonBean data = Convert.fromJson(str, JskcJsonBean.class);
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
