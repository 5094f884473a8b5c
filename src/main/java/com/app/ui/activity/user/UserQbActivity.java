/*
 * Hosts a UserQbFragment in dynamic_detail_fg_id. initFragment adopts a fragment of that type
 * already in the container; otherwise it removes any instance the field holds and adds a new one.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserQbFragment;
import com.jinmei.jmjs.R;

public class UserQbActivity extends BaseActivity<String> {
    private UserQbFragment mUserQbFragment;
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }
    
    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }
    
    @Override
    protected String getTitleText() {
        return "我的钱包";
    }
    
    private void initFragment() {
        // The instanceof check also covers an empty container: a null from findFragmentById fails
        // it, so a new fragment is created below.
        if (mUserQbFragment == null && getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof UserQbFragment) {
            mUserQbFragment = (UserQbFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        FragmentTransaction tg = getSupportFragmentManager().beginTransaction();
        if (mUserQbFragment != null) {
            tg.remove(mUserQbFragment);
        }
        mUserQbFragment = new UserQbFragment();
        tg.add(R.id.dynamic_detail_fg_id, mUserQbFragment);
        // The add is committed asynchronously, so mUserQbFragment is set before the fragment is
        // actually attached.
        tg.commitAllowingStateLoss();
    }
}
