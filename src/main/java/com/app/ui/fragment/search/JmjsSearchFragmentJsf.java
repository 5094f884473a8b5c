/*
 * Lists gym results in one of two modes chosen by mType: 0 loads the plain gym list without a
 * keyword, and any other value runs the keyword search for mRequestType. Both paths append
 * getCurrentPage(0) and pass the Gson-parsed list of JmjsClubListBean to HttpResponeListener, with
 * this fragment as callback. Every row gets the same bottom divider. A tap opens
 * JmjsJsfDetailActivity by the row's ID through startMyActivityDownUp.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.club.JmjsClubListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsf.JmjsJsfDetailActivity;
import com.app.ui.adapter.jsf.JmjsMainJsfAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class JmjsSearchFragmentJsf extends RecyclerViewBaseRefreshFragment<JmjsClubListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsMainJsfAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.main_jsf_list_fg);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        // Unlike the sibling search fragments, this one sets view state 0 rather than 3 before the
        // base handler runs.
        isVisableView(0);
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Mode 0 needs no key, so it always sends a request; the search branch sends nothing when
        // mSearchKey is empty.
        if (mType == 0) {
            OkGo.<List<JmjsClubListBean>>get("https://v2.api.app-backend.example:86/gyms" + getCurrentPage(0))
                    .tag(this)
                    .execute(new HttpResponeListener<>(new TypeToken<List<JmjsClubListBean>>() {
                    }, this));
        } else {
            String url = "https://v2.api.app-backend.example:86/search/" + mRequestType;
            if (!StringUtil.isEmptyString(mSearchKey)) {
                url += "/" + Uri.encode(mSearchKey);
                OkGo.<List<JmjsClubListBean>>get(url + getCurrentPage(0))
                        .tag(this)
                        .execute(new HttpResponeListener<>(new TypeToken<List<JmjsClubListBean>>() {
                        }, this));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // super.onItemClick is not called here, unlike in the group and user fragments.
        Intent in = new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivityDownUp(in, JmjsJsfDetailActivity.class);
    }
}
