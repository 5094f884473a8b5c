/*
 * Hosts UserMyJsfFragment in dynamic_detail_fg_id. The not_buy_k_id button posts a
 * JMJS_USER_SELECT event on the default EventBus and closes this screen, leaving the reaction to
 * whichever subscriber handles that type.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserMyJsfFragment;
import com.app.utils.AppConstant;
import com.jinmei.jmjs.R;

import de.greenrobot.event.EventBus;

public class UserMyJsfActivity extends BaseActivity<String> {

    UserMyJsfFragment mUserMyJsfFragment;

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
        return "我的健身卡";
    }

    private void initFragment() {
        // Returns early when the manager already holds a fragment in the container. The code below
        // therefore runs only with a null field and creates a new fragment.
        mUserMyJsfFragment = (UserMyJsfFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserMyJsfFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mUserMyJsfFragment == null) {
            mUserMyJsfFragment = new UserMyJsfFragment();
        } else {
            ft.remove(mUserMyJsfFragment);
        }
        ft.add(R.id.dynamic_detail_fg_id, mUserMyJsfFragment);
        // commitNow applies the add synchronously, so the fragment is attached by the time
        // onActivityCreate returns.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.not_buy_k_id) {
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JMJS_USER_SELECT));
            finish();
        } else {
            super.click(v);
        }
    }
}
