/*
 * Hosts one UserJsfHostoryFragment in the dynamic_detail_fg_id container and passes the gym count
 * from user-info callbacks into it. onActivityCreate calls initFragment, which reuses a fragment
 * the manager already holds there or adds a new one. callUserInfo then pushes getGym_count() to
 * whichever instance the field references.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.bean.user.UserInfoBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.energy.UserJsfHostoryFragment;
import com.jinmei.jmjs.R;

public class UserJsfHistoryActivity extends BaseActivity<String> {
    UserJsfHostoryFragment userJfHostoryFragment;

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
        return "健身房明细";
    }

    private void initFragment() {
        // Looking up the existing fragment first means a restored activity does not stack a second
        // copy in the container.
        userJfHostoryFragment = (UserJsfHostoryFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (userJfHostoryFragment != null) {
            return;
        }
        userJfHostoryFragment = new UserJsfHostoryFragment();
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.add(R.id.dynamic_detail_fg_id, userJfHostoryFragment);
        tran.commitAllowingStateLoss();
    }

    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        if(infoBean!=null&&userJfHostoryFragment!=null)
        {
            userJfHostoryFragment.setUserJsCount(infoBean.getGym_count());
        }
        super.callUserInfo(infoBean);
    }
}
