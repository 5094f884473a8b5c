/*
 * Builds a two-tab course screen from a UserkCFragment and a UserkCXxFragment in a state pager
 * adapter, with SlidingTabLayout titles taken from mStrs by position. onActivityCreate must look
 * up the tab layout and the pager before calling initFragment, which uses both fields.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.UserkCFragment;
import com.app.ui.fragment.user.UserkCXxFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

public class UserMyKcActivity extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.main_mykc_slidtab_id);
        mViewPager = (ViewPager) findView(R.id.main_mykc_one_page_ids);
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_my_kc_layout;
    }

    private void initFragment() {
        // Each title pairs with the fragment at the same index in mFragment, and both lists hold
        // two entries.
        String[] mStrs = new String[]{"线上课程", "线下课程"};
        mFragment = new ArrayList<>();
        UserkCFragment item1 = new UserkCFragment();
        UserkCXxFragment item2 = new UserkCXxFragment();
        mFragment.add(item1);
        mFragment.add(item2);
        mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // The tab titles come only from mStrs passed here; the adapter is given just the
        // fragments.
        mSlidingTabLayout.setViewPager(mViewPager, mStrs);
    }

    @Override
    protected String getTitleText() {
        return "我的课程";
    }
}
