/*
 * Hosts the list of the user's own promotions by adding one UserExtensionFragment to the layout
 * container.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserExtensionFragment;
import com.jinmei.jmjs.R;

/**
 * 我的推广
 */
public class UserExtensionListActivity extends BaseActivity<String> {

    private UserExtensionFragment mUserExtensionFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_extension_main_list_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的推广";
    }

    /**
     * On re-creation the fragment manager has already restored the fragment, so the check stops a
     * second copy from being added; commitAllowingStateLoss lets the commit go through even after
     * state has been saved.
     */
    private void initFragment() {
        mUserExtensionFragment = (UserExtensionFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserExtensionFragment != null) {
            return;
        }
        mUserExtensionFragment = new UserExtensionFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserExtensionFragment);
        fg.commitAllowingStateLoss();
    }

}
