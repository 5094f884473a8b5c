/*
 * Hosts a HelpListFragment in the dynamic_detail_fg_id container under the fixed title 帮助中心.
 */
package com.app.ui.activity.abort;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.help.HelpListFragment;
import com.jinmei.jmjs.R;

/**
 * 帮助中心
 */

public class HelpMainActivity extends BaseActivity<String> {
    private HelpListFragment mHelpListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager may already hold a
        // HelpListFragment in the container. Reusing it avoids adding a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof HelpListFragment) {
            mHelpListFragment = (HelpListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        mHelpListFragment = new HelpListFragment();
        FragmentTransaction tg = getSupportFragmentManager().beginTransaction();
        tg.add(R.id.dynamic_detail_fg_id, mHelpListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // then the add can be lost when that state is restored.
        tg.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "帮助中心";
    }
}
