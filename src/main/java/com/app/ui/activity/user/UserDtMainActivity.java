/*
 * Hosts a UserDtFragment listing one user's posts and titles the screen after that user, or in the
 * first person when the id matches the stored user.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.collection.UserDtFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

/**
 * 个人动态列表
 */

public class UserDtMainActivity extends BaseActivity<String> {
    private UserDtFragment mUserDtFragment;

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
        // Compares the id extra, which is 0 when absent, with the stored user id. A match gives
        // the first-person word, otherwise the name extra is used, and the same suffix follows in
        // both cases.
        int id = getIntent().getIntExtra("id", 0);
        return (id == SharedPreferencesUtil.getInstance().getUserId() ? "我" : getIntent().getStringExtra("name")) +
                "的动态";
    }

    private void initFragment() {
        // A fragment already attached by an earlier instance is kept; a new one is added only when
        // the container is empty.
        mUserDtFragment = (UserDtFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserDtFragment != null) {
            return;
        }
        mUserDtFragment = new UserDtFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserDtFragment);
        fg.commitAllowingStateLoss();
    }
}
