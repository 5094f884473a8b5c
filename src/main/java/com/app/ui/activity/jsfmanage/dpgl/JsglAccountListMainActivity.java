/*
 * Account management screen that hosts the account list fragment in the shared toolbar layout and
 * adds a right-side add action to the toolbar. The add action opens JsglAccountChangeAvtivity with
 * no extras, so the form starts blank in create mode.
 */
package com.app.ui.activity.jsfmanage.dpgl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.dpgl.JsfglDpglListFragment;
import com.jinmei.jmjs.R;

//账号管理
public class JsglAccountListMainActivity extends BaseActivity<String> {

    JsfglDpglListFragment mJsfglDpglListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        setRightTextAdd();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "账号管理";
    }

    private void initFragment() {
        if (mJsfglDpglListFragment == null) {
            mJsfglDpglListFragment = (JsfglDpglListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            // A fragment already in the container, such as one restored after recreation, is kept
            // rather than a duplicate being added.
            if (mJsfglDpglListFragment != null) {
                return;
            }
            // 实例化一个fragment
            mJsfglDpglListFragment = new JsfglDpglListFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id,mJsfglDpglListFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            // No extras are passed, so the form reads type as 0 and posts to "create".
            startMyActivity(JsglAccountChangeAvtivity.class);
        } else {
            super.click(v);
        }
    }
}
