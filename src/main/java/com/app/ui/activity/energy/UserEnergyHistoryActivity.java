/*
 * Hosts the energy-bean history list as one fragment under a titled toolbar layout.
 */
package com.app.ui.activity.energy;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.energy.UserEnergyHostoryFragment;
import com.jinmei.jmjs.R;

public class UserEnergyHistoryActivity extends BaseActivity<String> {
    UserEnergyHostoryFragment userJfHostoryFragment;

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
        return "能量豆明细";
    }

    private void initFragment() {
        // If the fragment manager already holds a UserEnergyHostoryFragment in the container, as
        // after the activity is recreated, that instance is kept and no second one is added.
        // Otherwise a new one is committed, with state loss allowed.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof UserEnergyHostoryFragment) {
            userJfHostoryFragment = (UserEnergyHostoryFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        userJfHostoryFragment = new UserEnergyHostoryFragment();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.add(R.id.dynamic_detail_fg_id, userJfHostoryFragment);
        tran.commitAllowingStateLoss();
    }
}
