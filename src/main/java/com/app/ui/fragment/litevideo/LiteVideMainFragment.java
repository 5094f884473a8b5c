/*
 * Hosts three short-video feeds as tabs of a ViewPager and opens search or video recording from
 * two header buttons. Each tab is a LiteVideoListFragment whose request type "0", "1" or "2"
 * selects the follow, recommended or nearby feed. The tab titles are matched to the pages by
 * position.
 */
package com.app.ui.fragment.litevideo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;

import java.util.ArrayList;

/**
 * 小视频fragement
 */

public class LiteVideMainFragment extends BaseFragment<String> implements View.OnClickListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragment;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_list_main_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.lite_send_dynamic_click_id).setOnClickListener(this);
        convertView.findViewById(R.id.lite_search_click_id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.main_find_slidtab_id);
        mViewPager = (ViewPager) findView(R.id.main_find_page_ids);

        String[] mStrs = {"关注", "推荐", "附近"};
        mFragment = new ArrayList<>();
        LiteVideoListFragment item1 = new LiteVideoListFragment();
        LiteVideoListFragment item2 = new LiteVideoListFragment();
        LiteVideoListFragment item3 = new LiteVideoListFragment();

        item2.setmRequestType("1");
        item1.setmRequestType("0");
        item3.setmRequestType("2");

        // The adding order must follow mStrs, so tab 0 shows type "0", tab 1 type "1" and tab 2
        // type "2"; the order of the setmRequestType calls above does not matter.
        mFragment.add(item1);
        mFragment.add(item2);
        mFragment.add(item3);
        mFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // With three pages, a limit of 3 keeps all three list fragments alive while the user
        // swipes, so none are rebuilt and none drop their event subscriptions.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager, mStrs);
        mViewPager.setCurrentItem(1);//默认推荐显示


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lite_search_click_id:
                startMyActivity(JmjsSearchMainActivity.class);
                break;
            case R.id.lite_send_dynamic_click_id:
                startMyActivity(TCVideoRecordActivity.class);
                break;
            default:
                break;
        }
    }

}
