/*
 * Hosts the operation-log list fragment below the toolbar of a shared layout. initFragment reuses
 * a fragment the manager already holds in the container, such as one restored after recreation,
 * and only otherwise creates one and adds it.
 */
package com.app.ui.activity.jsfmanage.dpgl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.dpgl.JsfglOperaLogListFragment;
import com.jinmei.jmjs.R;

/*操作日志列表页面*/
public class JsfglOpreaLogListActivity extends BaseActivity<String> {

    JsfglOperaLogListFragment mJsfglOperaLogListFragment;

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
        return "操作日志";
    }

    private void initFragment() {
        if (mJsfglOperaLogListFragment == null) {
            mJsfglOperaLogListFragment = (JsfglOperaLogListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            // Returning here keeps a second copy from being added on top of a restored fragment.
            if (mJsfglOperaLogListFragment != null) {
                return;
            }
            // 实例化一个fragment
            mJsfglOperaLogListFragment = new JsfglOperaLogListFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id,mJsfglOperaLogListFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        ft.commitAllowingStateLoss();
    }
}
