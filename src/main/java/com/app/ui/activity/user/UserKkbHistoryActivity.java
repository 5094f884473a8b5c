/*
 * Uses the same single-fragment host pattern for UserKkbHostoryFragment. initFragment reuses a
 * fragment the manager already has in dynamic_detail_fg_id, or else adds a fresh one.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserKkbHostoryFragment;
import com.jinmei.jmjs.R;

public class UserKkbHistoryActivity extends BaseActivity<String> {
    UserKkbHostoryFragment userKkbHostoryFragment;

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
        return "酷可币明细";
    }

    private void initFragment() {
        userKkbHostoryFragment = (UserKkbHostoryFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (userKkbHostoryFragment != null) {
            return;
        }
        userKkbHostoryFragment = new UserKkbHostoryFragment();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.add(R.id.dynamic_detail_fg_id, userKkbHostoryFragment);
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, instead of throwing.
        tran.commitAllowingStateLoss();
    }
}
