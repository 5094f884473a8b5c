/*
 * Hosts a UserExchangeFragment for the user's exchanges, swapping any fragment of that type
 * already in the container for a new instance each time the activity is created.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserExchangeFragment;
import com.jinmei.jmjs.R;

public class UserExchangeActivity extends BaseActivity<String> {
    private UserExchangeFragment mUserExchangeFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction tg = getSupportFragmentManager().beginTransaction();
        // After recreation the field is null, so the existing fragment is looked up in the
        // container. Removing it and adding the new one in a single transaction leaves only one
        // instance in place.
        if (mUserExchangeFragment == null && getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof UserExchangeFragment)
            mUserExchangeFragment = (UserExchangeFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserExchangeFragment != null)
            tg.remove(mUserExchangeFragment);
        mUserExchangeFragment = new UserExchangeFragment();
        tg.add(R.id.dynamic_detail_fg_id, mUserExchangeFragment);
        tg.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的兑换";
    }
}
