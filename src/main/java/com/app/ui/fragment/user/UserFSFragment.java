/*
 * Reuses UserGzFragment's adapter, click handling and follow toggling, but loads the "fans" list
 * of the user whose id is in the intent instead of the "idol" list.
 */
package com.app.ui.fragment.user;

import com.app.bean.user.UserAddFxInfo;
import com.app.http.HttpResponeListener;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

public class UserFSFragment extends UserGzFragment{


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // Calls the inherited emptyLayoutClick, the same path UserGzFragment's initData takes.
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // For an intent id of 42 the path is "users/42/fans" plus the page suffix; a missing id
        // gives 0.
        OkGo.<List<UserAddFxInfo>>get("https://v2.api.fitness-app.example:86/"+"users/"+getActivity().getIntent().getIntExtra("id",0)+"/fans"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<UserAddFxInfo>>() {
        },this));
    }
}
