/*
 * Shows a paged list of history entries from "users/integral/account", adding the base class's
 * page suffix to the path. The first load and the empty-layout retry both go through
 * emptyLayoutClick.
 */
package com.app.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.user.UserHisoryItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserJfHistoryAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserJfHostoryFragment extends RecyclerViewBaseRefreshFragment<UserHisoryItemBean>{



    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new UserJfHistoryAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes 0 to the visibility switch here; initData's emptyLayoutClick passes 3 after
        // starting the load.
        isVisableView(0);
    }

    @Override
    protected void initData() {
        // Delegates to emptyLayoutClick so the first load and a retry behave the same.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The page suffix is appended directly after "account".
        OkGo.<List<UserHisoryItemBean>>get("https://v2.api.fitness-app.example:86/"+"users/integral/account"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserHisoryItemBean>>() {
        },this));
    }

}
