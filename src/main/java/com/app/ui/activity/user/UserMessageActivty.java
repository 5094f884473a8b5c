/*
 * Shows two tabs over a ViewPager: a UserMessageFragment at index 0 and a
 * UserMessageNoticeFragment at index 1, labelled by mStrs in the same order. The SlidingTabLayout
 * is bound to the pager after the adapter is set, so tab titles line up with adapter positions.
 * callGz passes its flag to the notice fragment before the base handling runs.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.message.UserMessageFragment;
import com.app.ui.fragment.user.message.UserMessageNoticeFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

public class UserMessageActivty extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.message_slidtab_id);
        mViewPager = (ViewPager) findView(R.id.user_message_page_id);
        // Titles are matched to fragments by position, so this array and mFragment must keep the
        // same order and length.
        String[] mStrs = new String[]{"消息", "通知"};

        mFragment = new ArrayList<>();
        UserMessageFragment item2 = new UserMessageFragment();//私信
        UserMessageNoticeFragment item3 = new UserMessageNoticeFragment();//通知
        mFragment.add(item2);
        mFragment.add(item3);
        mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragment);

        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager, mStrs);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_message_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void callGz(boolean isDelete) {
        ((UserMessageNoticeFragment) (mFragment.get(1))).changeGzList(isDelete);
        super.callGz(isDelete);
    }
}
