/*
 * Hosts the find screen: three child pages under a sliding tab bar, opening on the middle one,
 * plus a bottom sheet that picks a filter for the third page. initData builds the pages and their
 * adapter, while initView only wires the add-sort button. That button jumps to the third tab and
 * shows the sheet, and each sheet option dismisses it and passes 1, 0 or -1 to the third page's
 * changeSelect. Clicks from the layout and from the sheet all go through the one onClick, so index
 * 2 of mFragment must stay a FindAddGzListFragment for its casts to hold.
 */
package com.app.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.find.FindAddGzListFragment;
import com.app.ui.fragment.find.JmjsFinDynamicListFragment;
import com.app.ui.fragment.user.collection.UserDtFragment;
import com.app.ui.view.dialoglib.BottomDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;

import java.util.ArrayList;

/**
 * 发现页面
 * */
public class JmjsMainFindFragment extends BaseFragment<String>implements View.OnClickListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragment;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    /**
     * Built on first use in selectGender and then reused, so the sheet's listeners are bound only
     * once.
     */
    private BottomDialog mBottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.main_find_fragment_layout;
    }

    @Override
    protected void initView() {
        convertView.findViewById(R.id.main_add_sort_click_id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSlidingTabLayout=(SlidingTabLayout)findView(R.id.main_find_slidtab_id);
        mViewPager=(ViewPager)findView(R.id.main_find_page_ids);
        // Titles are matched to pages by index, so their order must follow the add calls below.
        String[] mStrs={"关注","精选","附近"};
        mFragment=new ArrayList<>();
        UserDtFragment item1=new UserDtFragment();
            item1.setmRequestType("1");
        JmjsFinDynamicListFragment item2=new JmjsFinDynamicListFragment();
                item2.setmRequestType("0");
        FindAddGzListFragment item3=new FindAddGzListFragment();
        mFragment.add(item1);
        mFragment.add(item2);
        mFragment.add(item3);
        mFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive, so switching tabs never
        // recreates a page or loses the filter set on the third.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager,mStrs);
        // Opens on index 1, which is the second title and the JmjsFinDynamicListFragment.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_sort_select_cancel_id:
                dissmissBottomDialog();
                break;
            case R.id.find_sort_select_n_id:
                dissmissBottomDialog();
                ((FindAddGzListFragment) mFragment.get(2)).changeSelect(1);
                break;
            case R.id.find_sort_select_nn_id:
                dissmissBottomDialog();
                ((FindAddGzListFragment) mFragment.get(2)).changeSelect(0);
                break;
            case R.id.find_sort_select_nnn_id:
                dissmissBottomDialog();
                ((FindAddGzListFragment) mFragment.get(2)).changeSelect(-1);
                break;
            case R.id.main_add_sort_click_id:
                // Switching to tab 2 first puts the page being filtered in view behind the sheet
                // before an option is picked.
                mSlidingTabLayout.setCurrentTab(2);
                selectGender();
                break;
        }

    }

    private void dissmissBottomDialog(){
        // Handles clicks that arrive when the sheet was never built or is no longer shown.
        if(mBottomDialog!=null&&mBottomDialog.getShowsDialog()){
            mBottomDialog.dismiss();
        }
    }

    private void selectGender() {
        if(mBottomDialog==null){
            // bindView hands each option view to this fragment's onClick, which tells the options
            // apart by view id.
            mBottomDialog = BottomDialog.create(getChildFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            v.findViewById(R.id.find_sort_select_n_id).setOnClickListener(JmjsMainFindFragment.this);
                            v.findViewById(R.id.find_sort_select_nn_id).setOnClickListener(JmjsMainFindFragment.this);
                            v.findViewById(R.id.find_sort_select_nnn_id).setOnClickListener(JmjsMainFindFragment.this);
                            v.findViewById(R.id.find_sort_select_cancel_id).setOnClickListener(JmjsMainFindFragment.this);

                        }
                    })
                    .setLayoutRes(R.layout.select_find_sort_dialog_layout)
                    .setTag("gender");
        }
       mBottomDialog.show();
    }

}
