/*
 * Lists gym logs with an optional search key and a summary header. The host's search call stores
 * the key and refreshes the list. When a response arrives after a refresh, onSuccess parses the
 * "stats" response header into JsjlJsonBean and rebuilds the header's month, year and total
 * figures. Only then does it pass the list to the base class. Responses that come while isRefresh
 * is false leave the header as it was.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.jsfgl.cwgl.JsjlJsonBean;
import com.app.bean.jsfgl.jsf.JskLogListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfJsJlListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JsfglJsfJsjlListFragment extends RecyclerViewBaseRefreshFragment<JskLogListBean> {
    /**
     * Appended to the path as is, with no parameter name or encoding, so the caller must supply it
     * in a form ready to follow the path.
     */
    private String mkey;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JsfglJsfJsJlListAdapter(getActivity());
        super.initView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    public void search(String key) {
        mkey = key;
        onRefresh();
    }

    private void addHeader(JsjlJsonBean mJsonBean) {
        // Clearing the old headers first keeps a single header instead of stacking one more on
        // every refresh.
        if (mSuperBaseAdapter != null) {
            mSuperBaseAdapter.removeAllHeaderView();
        }
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.jsfgl_jsf_jsjl_head_list_layout, null);
        // The header is added even when the bean is null, and its fields then keep the layout's
        // own text.
        mSuperBaseAdapter.addHeaderView(v);

        if (mJsonBean != null) {
            TextView price1 = (TextView) v.findViewById(R.id.price_1);
            TextView price2 = (TextView) v.findViewById(R.id.price_2);
            TextView price3 = (TextView) v.findViewById(R.id.price_3);

            // Appending "" turns each value into text; a null object value would show as "null".
            price1.setText(mJsonBean.getMonth() + "");
            price2.setText(mJsonBean.getYear() + "");
            price3.setText(mJsonBean.getTotal() + "");
        }
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // With a key the URL is the path plus the key plus getCurrentPage(1); without one it is
        // the bare path plus getCurrentPage(0).
        OkGo.get("https://service.example:86/manage/gym/logs" + (!StringUtil.isEmptyString(mkey) ? (mkey + getCurrentPage(1)) : getCurrentPage(0))).execute(new HttpResponeListener(new TypeToken<List<JskLogListBean>>() {
        }, this));
    }

    @Override
    protected void initData() {
    }


    /**
     * 重写adapter点击事件
     */
    @Override
    public void onItemClick(View itemView, int position) {
        super.onItemClick(itemView, position);
    }

    @Override
    public void onSuccess(List<JskLogListBean> ts, Call call, Response response) {
        // The header is rebuilt only when isRefresh is set.
        if (isRefresh) {
            // 统计数据在响应头 stats 中返回
            String s = response.header("stats");
            // If the conversion yields null, addHeader still shows the header but leaves its
            // figures unset.
            JsjlJsonBean mJsonBean = Convert.fromJson(s, JsjlJsonBean.class);
            addHeader(mJsonBean);
        }
        // The base call comes after the header rebuild, so the list update always follows it.
        super.onSuccess(ts, call, response);
    }
}
