/*
 * Pager adapter that serves pages straight from the fragment list it is given. Page titles come
 * only from fragments that extend BaseFragment.
 */
package com.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：页面就是传入的 fragment 列表，标题取 BaseFragment 的 mTitle。
 */
public class NewsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public NewsFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem and getPageTitle do not check for null, so
        // they rely on the pager asking only for positions below this count.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getmTitle();
        }
        // A fragment that is not a BaseFragment gets no title, so its tab shows no text.
        return null;
    }
}
