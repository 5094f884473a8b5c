/*
 * Shows a user's profile: it loads the user whose id arrives in the "id" extra and hands the
 * result, or the error response, to UserCenterFragment, which does the display. Follow-state
 * changes from callGz also go to the fragment before the base class sees them.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.bean.user.UserCenterInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserCenterFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserCenterActivity extends BaseActivity<UserCenterInfoBean> {

    private UserCenterFragment mUserCenterFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }


    private void initFragment() {
        // Reused after recreation, so the data goes to the fragment already on screen.
        mUserCenterFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserCenterFragment != null) {
            return;
        }
        mUserCenterFragment = new UserCenterFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserCenterFragment);
        fg.commitAllowingStateLoss();
    }

    @Override
    public void requestData() {
        // If the "id" extra is missing, id 0 is requested.
        OkGo.<UserCenterInfoBean>get("https://service.example:86/users/" + getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener<UserCenterInfoBean>(new TypeToken<UserCenterInfoBean>() {
                }, this));
    }

    @Override
    public void onSuccess(UserCenterInfoBean data, Call call, Response response) {
        // Data goes only to the fragment, and the base onSuccess is not called; a null fragment
        // means the data is dropped.
        if (mUserCenterFragment != null)
            mUserCenterFragment.setData(data);

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (mUserCenterFragment != null)
            mUserCenterFragment.error(response);
    }

    @Override
    public void callGz(boolean attention) {
        if (mUserCenterFragment != null) {
            mUserCenterFragment.callGz(attention);
        }
        super.callGz(attention);
    }
}
