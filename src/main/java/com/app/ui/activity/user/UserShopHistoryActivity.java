/*
 * Shows purchase records in five tabs. Each tab is a separate UserShopHistoryFragment that differs
 * only in the request type string it is given. initFragment builds the tabs and the pager, taking
 * titles from mStrs by index. singSuccessCall lets outside callers trigger emptyLayoutClick on the
 * last tab.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.user.UserShopHistoryFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

public class UserShopHistoryActivity extends BaseActivity<String> {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_shop_history_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "购买记录";
    }

    private void initFragment() {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.user_shop_history_tab_id);
        mViewPager = (ViewPager) findView(R.id.user_shop_history_page_id);
        String[] mStrs = new String[]{"全部", "待支付", "待发货", "待签收", "已签收"};

        mFragment = new ArrayList<>();
        UserShopHistoryFragment item1 = new UserShopHistoryFragment();
        UserShopHistoryFragment item2 = new UserShopHistoryFragment();
        UserShopHistoryFragment item3 = new UserShopHistoryFragment();
        UserShopHistoryFragment item4 = new UserShopHistoryFragment();
        UserShopHistoryFragment item5 = new UserShopHistoryFragment();

        // Request types go from "-1" for the first tab to "0" through "3" for the next four,
        // matching mStrs by position: index 0 gets "-1" and index 4 gets "3".
        item1.setmRequestType("-1");
        item2.setmRequestType("0");
        item3.setmRequestType("1");
        item4.setmRequestType("2");
        item5.setmRequestType("3");

        mFragment.add(item1);
        mFragment.add(item2);
        mFragment.add(item3);
        mFragment.add(item4);
        mFragment.add(item5);

        mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragment);

        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, mStrs);

    }

    /**
     * Targets index 4, the fragment set up with request type "3". It assumes initFragment has
     * already filled mFragment with all five entries.
     */
    public void singSuccessCall() {
        ((UserShopHistoryFragment) (mFragment.get(4))).emptyLayoutClick();
    }
}
