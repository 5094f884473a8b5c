/*
 * Shows today's order list by placing one JsfglDayOrderListFragment into the detail container
 * under a fixed title.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.hygl.JsfglDayOrderListFragment;
import com.jinmei.jmjs.R;

public class JsglDayOrderListMainActivity extends BaseActivity<String> {

    private JsfglDayOrderListFragment mJsfglDayDetailListFragment;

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
        return "今日订单";
    }

    private void initFragment() {
        // Reuses a fragment already in R.id.dynamic_detail_fg_id so that recreation does not add a
        // second copy. Only when none is found is a new one added, using commitAllowingStateLoss
        // so the commit does not throw if state was already saved.
        mJsfglDayDetailListFragment = (JsfglDayOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mJsfglDayDetailListFragment != null) {
            return;
        }
        mJsfglDayDetailListFragment = new JsfglDayOrderListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglDayDetailListFragment);
        ft.commitAllowingStateLoss();
    }
}
