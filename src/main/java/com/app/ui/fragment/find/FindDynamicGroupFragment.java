/*
 * Hosts two fixed journal feeds as swipeable tabs. initData builds the tab list in code rather
 * than loading it. initTab turns each entry into a JmjsFinDynamicListFragment keyed by the entry's
 * ID and titled with its name. The pager adapter uses the child fragment manager, and the sliding
 * tab strip is bound to the pager once the adapter is in place.
 */
package com.app.ui.fragment.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bean.kc.KcGroupListBean;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;
import java.util.List;

public class FindDynamicGroupFragment extends BaseFragment<String> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_group_main_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout =  findView(R.id.shop_sort_more_tab_id);
        mViewPager =  findView(R.id.shop_sort_more_viewpager_id);
    }

    private void initTab(List<KcGroupListBean>  data) {
        // A null list leaves the pager and the tabs unset. A non-null list relies on initView
        // having already found both views.
        if (data != null) {
            mFragments=new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                JmjsFinDynamicListFragment fg = new JmjsFinDynamicListFragment();
                // The ID is passed as text, so ID 1 becomes request type "1", which the list
                // fragment turns into its followed-users feed; ID 0 gives the full feed.
                fg.setmRequestType(""+data.get(i).getID());
                fg.setmTitle(data.get(i).getName());
                mFragments.add(fg);
            }
            mNewsFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getChildFragmentManager(),mFragments);
            mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    protected void initData() {
        List<KcGroupListBean> ls=new ArrayList<>();
        KcGroupListBean gl=new KcGroupListBean();
        gl.setName("全部动态");
        // Tab order follows the order of the entries added below: ID 0 first, then ID 1.
        gl.setID(0);
        KcGroupListBean gl1=new KcGroupListBean();
        gl1.setName("关注的人");
        gl1.setID(1);
        ls.add(gl);
        ls.add(gl1);
        initTab(ls);
    }

}
