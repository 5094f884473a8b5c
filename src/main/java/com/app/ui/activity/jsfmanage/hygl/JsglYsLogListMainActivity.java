/*
 * Shows the annual card change log by placing a JsfglYsLogListFragment into the detail container.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.hygl.JsfglYsLogListFragment;
import com.jinmei.jmjs.R;

public class JsglYsLogListMainActivity extends BaseActivity<String> {

    JsfglYsLogListFragment mJsfglHyglChhyListFragment;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "健身年卡变更日志";
    }

    private void initFragment() {
        // instanceof is false both for an empty container and for a fragment of another type, so
        // only an existing log fragment is adopted. In every other case a log fragment is added.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglYsLogListFragment) {
            mJsfglHyglChhyListFragment = (JsfglYsLogListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        // The field is null on a first call, so a fresh fragment is made.
        if (mJsfglHyglChhyListFragment == null) {
            mJsfglHyglChhyListFragment = new JsfglYsLogListFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglHyglChhyListFragment);
        ft.commitAllowingStateLoss();

    }

}
