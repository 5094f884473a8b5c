/*
 * Hosts the coach list fragment in the shared container, with a title-bar add button. The add
 * button opens JsfglJsfJsjlChangeEditActivity without a "type" extra, so it opens in create mode.
 * Other clicks go to BaseActivity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfPrivateManagListFragment;
import com.jinmei.jmjs.R;

public class JsfglJsfPrivateManagListActivity extends BaseActivity<String> {

    /**
     * Holds the fragment found in the container or created by initFragment.
     */
    JsfglJsfPrivateManagListFragment mJsfglJsfPrivateManagListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The add button is set up before the fragment is attached.
        setRightTextAdd();
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "健身教练";
    }

    /**
     * Reuses a coach-list fragment already in the container, for example after recreation, to
     * avoid a duplicate; otherwise it creates one and commits even after state has been saved.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfPrivateManagListFragment) {
            mJsfglJsfPrivateManagListFragment = (JsfglJsfPrivateManagListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if(mJsfglJsfPrivateManagListFragment == null){
            mJsfglJsfPrivateManagListFragment = new JsfglJsfPrivateManagListFragment();
        }
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfPrivateManagListFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        // Without "type" or "id" extras the edit screen reads type 0, skips the fetch and posts to
        // the create path.
        if(v.getId() == R.id.app_title_right_root){
            //新增健身教练
            startMyActivity(JsfglJsfJsjlChangeEditActivity.class);
        }else {
            super.click(v);
        }
    }
}
