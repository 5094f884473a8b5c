/*
 * Hosts the annual-card list fragment in the shared container and shows a title-bar "add card
 * type" button. Tapping that button opens the annual-card add screen with no extras, and every
 * other click goes to BaseActivity.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardEditAddActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfJsnkListFragment;
import com.jinmei.jmjs.R;

public class JsfglJsfJsnkListActivity extends BaseActivity<String> {

    /**
     * Holds the fragment found in the container or created by initFragment.
     */
    JsfglJsfJsnkListFragment mJsfglJsfJsnkListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        // Labels the title-bar right button; click recognises it by the app_title_right_root id.
        setRightTextAdd("新增卡类");
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "健身年卡";
    }

    /**
     * A fragment of this type already in the container, as after recreation, is reused and nothing
     * new is added; otherwise one is created and added.
     */
    private void initFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfJsnkListFragment) {
            mJsfglJsfJsnkListFragment = (JsfglJsfJsnkListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if(mJsfglJsfJsnkListFragment == null){
            mJsfglJsfJsnkListFragment = new JsfglJsfJsnkListFragment();
        }
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfJsnkListFragment);
        // Commits even after state saving, so the add does not throw if the activity has already
        // saved its state.
        ft.commitAllowingStateLoss();
    }


    /**
     * Only the title-bar right button is handled here, and other views fall through to the
     * superclass.
     */
    @Override
    public void click(View v) {
        if(v.getId() == R.id.app_title_right_root){
            //新增年卡
            startMyActivity(YearCardEditAddActivity.class);
        }else {
            super.click(v);
        }
    }
}
