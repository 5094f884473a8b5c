/*
 * Shows a card's renewal configurations through a list fragment in the shared refresh layout. The
 * right title button opens the renewal add form and passes along the "id" extra, so new entries go
 * to the same card.
 */
package com.app.ui.activity.jsfmanage.jsf.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.yearcard.YearCardXfpzListFragment;
import com.jinmei.jmjs.R;

public class YearCardXfpzListActivity extends BaseActivity<String> {
    YearCardXfpzListFragment mYearCardXfpzListFragment;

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
        return "续费配置";
    }

    private void initFragment() {
        // Reuses the container's fragment only if it is exactly this list type. Any other fragment
        // there falls through, and a new list is added to the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof YearCardXfpzListFragment) {
            mYearCardXfpzListFragment = (YearCardXfpzListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if (mYearCardXfpzListFragment == null) {
            mYearCardXfpzListFragment = new YearCardXfpzListFragment();
        }
        // Runs only when no matching fragment exists. It commits even after state has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mYearCardXfpzListFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            Intent in = new Intent();
            // Passes the card id on, which is 0 if this screen received none.
            in.putExtra("id", getIntent().getIntExtra("id", 0));
            startMyActivity(in, YearCardXfpzAddActivity.class);
        } else {
            super.click(v);
        }
    }
}
