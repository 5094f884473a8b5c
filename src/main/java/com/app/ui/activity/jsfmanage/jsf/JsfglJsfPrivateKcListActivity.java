/*
 * Hosts the private-course list fragment in the shared container, with a title-bar add button.
 * That button opens PrivateKcEditeAddActivity with no extras; any other click is handled by
 * BaseActivity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.jsfmanage.jsf.privatekc.PrivateKcEditeAddActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfPrivateKcListFragment;
import com.jinmei.jmjs.R;

/**
 * 健身管理  私教课程
 */
public class JsfglJsfPrivateKcListActivity  extends BaseActivity<String> {

    /**
     * Holds the fragment found in the container or created by initFragment.
     */
    JsfglJsfPrivateKcListFragment mJsfglJsfPrivateKcListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        // Adds the title-bar button that click recognises by the app_title_right_root id.
        setRightTextAdd();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "私教课程";
    }

    /**
     * A course-list fragment that is already attached, as after recreation, is reused and nothing
     * is added; otherwise a new one is created and committed even if state was already saved.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfPrivateKcListFragment) {
            mJsfglJsfPrivateKcListFragment = (JsfglJsfPrivateKcListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if(mJsfglJsfPrivateKcListFragment == null){
            mJsfglJsfPrivateKcListFragment = new JsfglJsfPrivateKcListFragment();
        }
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfPrivateKcListFragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Only the title-bar right button is handled here, and all other clicks reach BaseActivity.
     */
    @Override
    public void click(View v) {
        if(v.getId() == R.id.app_title_right_root){
            //新增私教课程
            startMyActivity(PrivateKcEditeAddActivity.class);
        }else {
            super.click(v);
        }
    }
}
