/*
 * Hosts the list of followed users in one UserGzFragment. It titles the screen for the current
 * user or for the named user given by the intent extras "id" and "name".
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.user.UserGzFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

public class UserGzActivity extends BaseActivity<String> {

    private UserGzFragment mUserGzFragment;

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
        // A missing id defaults to 0; a match with the stored user id gives the own-list title,
        // otherwise the extra "name" is prepended.
        return id == SharedPreferencesUtil.getInstance().getUserId() ? "我的关注" : name+ "的关注";
    }

    /**
     * A fragment the manager restored after re-creation is reused instead of adding another to the
     * container.
     */
    private void initFragment() {
        mUserGzFragment = (UserGzFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mUserGzFragment != null) {
            return;
        }
        mUserGzFragment = new UserGzFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id, mUserGzFragment);
        fg.commitAllowingStateLoss();
    }

    @Override
    public void callGz(boolean isDelete) {
        // Forwards the follow or unfollow result to the hosted fragment before the base handling.
        mUserGzFragment.setCallGz(isDelete);
        super.callGz(isDelete);
    }
}
