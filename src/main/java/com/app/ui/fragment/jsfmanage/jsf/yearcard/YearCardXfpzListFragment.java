/*
 * Lists the renewal settings of a year card and lets each entry be deleted. It uses the same
 * TkpzListBean type as the stop-card list but calls the "/renew" endpoints. The card id comes from
 * the intent extra "id". The first refresh starts from initView, and parsed pages come back
 * through this fragment.
 */
package com.app.ui.fragment.jsfmanage.jsf.yearcard;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.TkpzListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.jsfmanage.jsf.yearcard.YearCardXfpzListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 功能描述：年卡续费配置列表
 **/

public class YearCardXfpzListFragment extends RecyclerViewBaseRefreshFragment<TkpzListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView(), so it is in place when the base setup
        // runs.
        mSuperBaseAdapter = new YearCardXfpzListAdapter(getActivity());
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // The id falls back to 0 when the extra is absent. The page value from getCurrentPage(0)
        // is appended directly after "/renew", so card 3 gives ".../manage/cards/3/renew" plus
        // that value.
        OkGo.get("https://v2.api.gym.example:86/manage/cards/" + getActivity().getIntent().getIntExtra("id", 0) + "/renew" + getCurrentPage(0)).execute(new HttpResponeListener<List<TkpzListBean>>
                (new TypeToken<List<TkpzListBean>>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                // Only the delete view reacts. Card 3 and entry 5 give
                // ".../manage/cards/3/renew/5". The position is passed alongside so the right row
                // can be identified.
                delAlertDialog("https://v2.api.gym.example:86/manage/cards/" + getActivity().getIntent().getIntExtra("id", 0) + "/renew/" + mSuperBaseAdapter.getAllData(position).getId(), position);
                break;
        }
    }
}
