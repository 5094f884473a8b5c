/*
 * Builds a second level of tabs for one course group, with one course-list page per subgroup. The
 * parent must hand over the subgroup list through setmGroupData before initData runs. initData
 * then builds every page, attaches them to a ViewPager and links the sliding tab strip to it. It
 * makes no network request of its own.
 */
package com.app.ui.fragment.kc;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bean.kc.KcGroupListBean;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneKc;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：课程子分组标签页，每个子分组对应一个课程列表
 **/

public class KcItemGroupMainFragment extends BaseFragment<List<KcGroupListBean>> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private List<KcGroupListBean> mGroupData;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;


    /**
     * Must be called before initData; if it is never set, the list stays null and no tabs are
     * built.
     */
    public void setmGroupData(List<KcGroupListBean> mGroupData) {
        this.mGroupData = mGroupData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kc_item_group_main_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.shop_sort_more_tab_id);
        mViewPager = findView(R.id.shop_sort_more_viewpager_id);

    }

    private void initTab(List<KcGroupListBean> data) {

        if (data != null) {
            // With 6 or fewer subgroups the tabs share the width equally; with 7 or more, the tab
            // layout's default spacing is kept.
            if (data.size() <= 6) {
                mSlidingTabLayout.setTabSpaceEqual(true);
            }

            mFragments = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                JmjsMainFragmentOneKc fg = new JmjsMainFragmentOneKc();
                // The numeric group ID becomes the page's request type as a string, so ID 15
                // becomes "15".
                fg.setmRequestType(data.get(i).getID()+"");
                fg.setmTitle(data.get(i).getName());
                mFragments.add(fg);
            }
            // Uses the child fragment manager because these pages live inside this fragment, not
            // directly in the activity.
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragments);
                mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
                mSlidingTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    protected void initData() {
        initTab(mGroupData);
    }
}
