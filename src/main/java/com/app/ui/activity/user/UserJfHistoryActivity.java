/*
 * Hosts the points-history list in one UserJfHostoryFragment inside the shared refresh layout.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserJfHostoryFragment;
import com.jinmei.jmjs.R;

public class UserJfHistoryActivity extends BaseActivity<String> {
    UserJfHostoryFragment userJfHostoryFragment;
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
        return "积分明细";
    }

    /**
     * When the fragment manager restored the fragment after re-creation it is reused, so only one
     * copy is added; commitAllowingStateLoss allows the commit even after state was saved.
     */
    private void initFragment() {
        userJfHostoryFragment = (UserJfHostoryFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (userJfHostoryFragment != null) {
            return;
        }
        userJfHostoryFragment=new UserJfHostoryFragment();
        FragmentTransaction tran= getSupportFragmentManager().beginTransaction();
        tran.add(R.id.dynamic_detail_fg_id,userJfHostoryFragment);
        tran.commitAllowingStateLoss();
    }
}
