/*
 * Builds a four-tab pager for a gym. initView finds the tab strip and pager. initData creates the
 * detail, card, coach and course fragments, wraps them in a NewsFragmentStatePagerAdapter and
 * binds the tab strip to the pager. All four pages read the gym id from the host activity's
 * intent.
 */
package com.app.ui.fragment.jsf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

public class JmjsMainAreaFragment extends BaseFragment<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.jmjs_main_area_fragment_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.main_area_slidtab_id);
        mViewPager = (ViewPager) findView(R.id.main_area_one_page_ids);

    }

    @Override
    protected void initData() {
        // Titles are matched to pages by index, so this array and the order of the adds below must
        // change together.
        String[] mStrs = new String[]{"门店介绍", "充值办卡", "教练空间", "购买课程"};
        mFragment = new ArrayList<Fragment>();
        JmjsDetailFragment item1 = new JmjsDetailFragment();
        JmjsMainAreaItemFragment item2 = new JmjsMainAreaItemFragment();
        JmjsMainJsfJlkjFragment item3 = new JmjsMainJsfJlkjFragment();
        JmjsMainJsfBuyFragment item4 = new JmjsMainJsfBuyFragment();

        mFragment.add(item1);
        mFragment.add(item2);
        mFragment.add(item3);
        mFragment.add(item4);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, mStrs);
    }
}
