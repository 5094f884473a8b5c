/*
 * Shows the user's sports level screen by hosting a UserDjFragment and forwarding loaded user info
 * to it. onActivityCreate attaches the fragment before calling getUserInfo, so the fragment field
 * is set before callUserInfo forwards anything.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.bean.user.UserInfoBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserDjFragment;
import com.jinmei.jmjs.R;

/**
 * 我的等级
 */
public class UserDjActivity extends BaseActivity<String> {
    private UserDjFragment mUserDjFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        getUserInfo();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "运动等级";
    }

    private void initFragment() {
        // Reuses a fragment already in the container, as after the activity is recreated, instead
        // of adding a second one.
        mUserDjFragment = (UserDjFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserDjFragment != null) {
            return;
        }
        mUserDjFragment = new UserDjFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserDjFragment);
        // commitAllowingStateLoss lets the add go through even if the instance state has already
        // been saved.
        fg.commitAllowingStateLoss();
    }

    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        mUserDjFragment.callUserInfo(infoBean);
        super.callUserInfo(infoBean);
    }
}
