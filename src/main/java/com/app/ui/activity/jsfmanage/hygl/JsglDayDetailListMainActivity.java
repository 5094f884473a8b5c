/*
 * Shows an income-detail list screen: it places one JsfglDayDetailListFragment into
 * R.id.dynamic_detail_fg_id and titles the page from the integer "type" extra.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.hygl.JsfglDayDetailListFragment;
import com.jinmei.jmjs.R;

public class JsglDayDetailListMainActivity extends BaseActivity<String> {

    private JsfglDayDetailListFragment mJsfglDayDetailListFragment;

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
        // A missing extra reads as 0. Then 0 gives the today title, 1 the week title, and any
        // other value, such as 2 or -1, the month title.
        int type = getIntent().getIntExtra("type", 0);
        return type == 0 ? "今日收入明细" : type == 1 ? "本周收入明细" : "本月收入明细";
    }

    private void initFragment() {
        // A fragment already in the container, as after recreation, is kept so that a second copy
        // is not stacked on top of it.
        mJsfglDayDetailListFragment = (JsfglDayDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mJsfglDayDetailListFragment != null) {
            return;
        }
        mJsfglDayDetailListFragment = new JsfglDayDetailListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglDayDetailListFragment);
        ft.commitAllowingStateLoss();
    }

}
