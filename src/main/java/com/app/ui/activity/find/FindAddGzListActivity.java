/*
 * Hosts the add-follow list fragment and forwards follow-state changes to it.
 */
package com.app.ui.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.find.FindAddGzListFragment;
import com.jinmei.jmjs.R;

public class FindAddGzListActivity extends BaseActivity<String> {
    private FindAddGzListFragment mFindAddGzListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the fragment in the container, so
        // that instance is kept instead of adding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof FindAddGzListFragment) {
            mFindAddGzListFragment = (FindAddGzListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        mFindAddGzListFragment = new FindAddGzListFragment();
        FragmentTransaction tg = getSupportFragmentManager().beginTransaction();
        tg.add(R.id.dynamic_detail_fg_id, mFindAddGzListFragment);
        tg.commitAllowingStateLoss();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "添加关注";
    }


    @Override
    public void callGz(boolean isDelete) {
        // This relies on onActivityCreate having set the fragment. The follow or unfollow result
        // (isDelete) is passed straight through to it.
        mFindAddGzListFragment.changeGzCall(isDelete);
    }
}
