/*
 * Hosts the user's group list in one UserGroupFragment and turns the title's right button into an
 * entry point for creating a new group.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserGroupFragment;
import com.jinmei.jmjs.R;

public class UserGroupActivty extends BaseActivity<String> {

    private UserGroupFragment mUserGroupFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.app_title_right_id)).setText("创建团");

        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_group_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的团";
    }

    @Override
    public void click(View v) {
        // The right title button opens UserCreateGroupActivity; every click, including this one,
        // still reaches the base handler.
        if (v.getId() == R.id.app_title_right_root) {
            startMyActivity(UserCreateGroupActivity.class);
        }
        super.click(v);
    }

    /**
     * Reuses a fragment restored by the fragment manager, so re-creating the activity does not add
     * a second list to the container.
     */
    private void initFragment() {
        mUserGroupFragment = (UserGroupFragment) getSupportFragmentManager().findFragmentById(R.id.user_group_fg_id);
        if (mUserGroupFragment != null) {
            return;
        }
        mUserGroupFragment = new UserGroupFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.user_group_fg_id, mUserGroupFragment);
        fg.commitAllowingStateLoss();
    }
}
