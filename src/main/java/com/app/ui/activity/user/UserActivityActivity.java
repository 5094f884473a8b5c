/*
 * Hosts the user's activity list fragment and turns the title's right button into an entry point
 * to CreateActivityActivity.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserActivityFragment;
import com.jinmei.jmjs.R;

public class UserActivityActivity extends BaseActivity<String> {

    private UserActivityFragment mUserActivityFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        ((TextView)findView(R.id.app_title_right_id)).setText("创建活动");
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_group_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的活动";
    }

    private void initFragment() {
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of adding a second copy to the same container.
        mUserActivityFragment = (UserActivityFragment) getSupportFragmentManager().findFragmentById(R.id.user_group_fg_id);
        if (mUserActivityFragment != null) {
            return;
        }
        mUserActivityFragment = new UserActivityFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.user_group_fg_id, mUserActivityFragment);
        fg.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        // Only the right title button is handled here; every other click goes to the base class.
        if (v.getId() == R.id.app_title_right_root) {
            startMyActivity(CreateActivityActivity.class);
        } else {
            super.click(v);
        }
    }
}
