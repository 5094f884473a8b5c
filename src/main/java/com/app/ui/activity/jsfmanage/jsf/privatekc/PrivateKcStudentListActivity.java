/*
 * Opens the private course student list by placing PrivateKcStudentListFragment in the detail
 * container, and reuses a fragment that the container already holds instead of adding a second
 * one.
 */
package com.app.ui.activity.jsfmanage.jsf.privatekc;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.privatekc.PrivateKcStudentListFragment;
import com.jinmei.jmjs.R;

/**
 * 私教课程学员列表
 */

public class PrivateKcStudentListActivity extends BaseActivity<String> {

    PrivateKcStudentListFragment mPrivateKcStudentListFragment;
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
        return "私教课程学员列表";
    }

    private void initFragment() {
        // After the activity is recreated, the FragmentManager may already have restored the
        // fragment into the container, so only the reference is kept.
        if (mPrivateKcStudentListFragment == null && getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof PrivateKcStudentListFragment) {
            mPrivateKcStudentListFragment = (PrivateKcStudentListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if (mPrivateKcStudentListFragment == null) {
            mPrivateKcStudentListFragment = new PrivateKcStudentListFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mPrivateKcStudentListFragment);
        // Allowing state loss lets the commit go ahead even after state is saved, though the
        // addition may then not be restored.
        ft.commitAllowingStateLoss();
    }
}
