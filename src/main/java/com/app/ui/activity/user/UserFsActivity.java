/*
 * Hosts the follower list in one UserFSFragment. The title shows either the current user's own
 * list or the named user's list, based on the intent extras "id" and "name".
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserFSFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

public class UserFsActivity extends BaseActivity<String> {

    private UserFSFragment mUserGzFragment;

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
        String name = getIntent().getStringExtra("name");
        int id = getIntent().getIntExtra("id", 0);
        // The id defaults to 0 when absent; a match with the stored user id gives the own-list
        // title, and any other value gives the title with "name" prepended.
        return id == SharedPreferencesUtil.getInstance().getUserId() ? "我的粉丝" : name+ "的粉丝";
    }

    /**
     * Skips adding the fragment when the fragment manager restored one after re-creation, so only
     * one instance sits in the container.
     */
    private void initFragment() {
        mUserGzFragment = (UserFSFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserGzFragment != null) {
            return;
        }
        mUserGzFragment = new UserFSFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserGzFragment);
        fg.commitAllowingStateLoss();
    }

    @Override
    public void callGz(boolean isDelete) {
        // Passes the follow change on to the fragment, then to the base class.
        mUserGzFragment.setCallGz(isDelete);
        super.callGz(isDelete);
    }
}
