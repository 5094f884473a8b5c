/*
 * Hosts the locker price-configuration list fragment and adds a title-bar add button. The add
 * button opens LockersAddPzActivity and passes on the "id" extra this screen received. Other
 * clicks go to BaseActivity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfLockersPzListFragment;
import com.jinmei.jmjs.R;

public class JsfglJsfLockersPzlListActivity extends BaseActivity<String> {

    /**
     * Despite its name, this field holds the price-configuration fragment, whether reused from the
     * container or newly created.
     */
    JsfglJsfLockersPzListFragment mJsfglJsfLockersListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The fragment is attached before the title-bar add button is set up.
        initFragment();
        setRightTextAdd();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "储物柜价格配置";
    }

    /**
     * Reuses a matching fragment already in the container, so no duplicate is added after
     * recreation; otherwise it creates and adds one, committing even after state has been saved.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfLockersPzListFragment) {
            mJsfglJsfLockersListFragment = (JsfglJsfLockersPzListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if(mJsfglJsfLockersListFragment == null){
            mJsfglJsfLockersListFragment = new JsfglJsfLockersPzListFragment();
        }
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfLockersListFragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Only the title-bar right button is handled here, and every other view goes to the
     * superclass.
     */
    @Override
    public void click(View v) {
        if(v.getId() == R.id.app_title_right_root){
            //新增储物柜价格配置
            Intent in = new Intent();
            // Forwards this screen's "id" extra, or 0 if it is missing, so the new price entry is
            // tied to the same parent.
            in.putExtra("id", getIntent().getIntExtra("id", 0));
            startMyActivity(in, LockersAddPzActivity.class);
        }else {
            super.click(v);
        }
    }


}
