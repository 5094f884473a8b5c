/*
 * Hosts the locker list fragment in the shared container and adds a title-bar add button. The
 * button opens LockersAddEditActivity with no extras, so that screen gets no record to edit. Other
 * clicks are passed to BaseActivity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfLockersListFragment;
import com.jinmei.jmjs.R;

public class JsfglJsfLockerslListActivity extends BaseActivity<String> {

    /**
     * Holds the fragment found in the container or created by initFragment.
     */
    JsfglJsfLockersListFragment mJsfglJsfLockersListFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Here the add button is set up before the fragment is attached, the reverse of the
        // neighbouring list screens.
        setRightTextAdd();
        initFragment();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "储物柜";
    }

    /**
     * Returns early when a locker list fragment already occupies the container, such as after
     * recreation, so two lists are never stacked; otherwise it adds a new one with a commit
     * allowed after state saving.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfLockersListFragment) {
            mJsfglJsfLockersListFragment = (JsfglJsfLockersListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if(mJsfglJsfLockersListFragment == null){
            mJsfglJsfLockersListFragment = new JsfglJsfLockersListFragment();
        }
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfLockersListFragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * The title-bar right button opens the add screen, and other ids go to the superclass.
     */
    @Override
    public void click(View v) {
        if(v.getId() == R.id.app_title_right_root){
            //新增储物柜
            startMyActivity(LockersAddEditActivity.class);
        }else {
            super.click(v);
        }
    }

}
