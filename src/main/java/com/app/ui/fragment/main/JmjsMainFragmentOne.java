/*
 * Shows two child pages under a sliding tab bar, JmjsMainFragmentOneJsf first and
 * KeGroupMainFragment second, with titles matched by index. selectPosition lets a caller jump to
 * the second page once the pager exists.
 */
package com.app.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.kc.KeGroupMainFragment;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneJsf;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

public class JmjsMainFragmentOne extends BaseFragment<String> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragment;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jmjs_main_fg_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mSlidingTabLayout=(SlidingTabLayout)findView(R.id.main_slidtab_id);
        mViewPager=(ViewPager)findView(R.id.main_one_page_ids);
        // Order must match the add calls below, where fg1 is added first even though fg2 is
        // created first.
        String[] mStrs={"附近门店","训练课程"};
        mFragment=new ArrayList<>();
        KeGroupMainFragment fg2=new KeGroupMainFragment();
        JmjsMainFragmentOneJsf fg1=new JmjsMainFragmentOneJsf();
        mFragment.add(fg1);
        mFragment.add(fg2);
        mFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager,mStrs);
    }

    public void selectPosition() {
        // Does nothing when called before initData has bound the pager, so callers need no
        // lifecycle check.
        if(mViewPager!=null)
        mViewPager.setCurrentItem(1);
    }
}
