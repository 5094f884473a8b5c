/*
 * Runs the sport home screen: running and riding pages under a sliding tab bar, both fed from one
 * GET of sports data. A pager listener records which page is selected. The first successful
 * response only hands the data to both pages. After that, isFist is set, every onResume requests
 * again, and each later response also re-runs initData on the page being shown so it redraws with
 * the fresh data.
 */
package com.app.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bean.sports.SportsMainBean;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.sports.SportsJsFragment;
import com.app.ui.fragment.sports.SportsRidingFragment;
import com.app.ui.fragment.sports.SportsRunFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 运动主页面
 * */
public class JmjsMainSportFragment extends BaseFragment<SportsMainBean> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragment;
    private NewsFragmentStatePagerAdapter mFragmentStatePagerAdapter;
    /**
     * Index of the selected page, 0 for running and 1 for riding; it stays 0 until the user
     * changes page.
     */
    private int mClickPostion;
    /**
     * False until the first onSuccess finishes; it gates both the reload in onResume and the page
     * re-init.
     */
    private boolean isFist;
    @Override
    protected int getLayoutId() {
        return R.layout.sport_main_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout=(SlidingTabLayout)findView(R.id.main_sport_slidtab_id);
        mViewPager=(ViewPager)findView(R.id.main_sport_page_ids);
        String[] mStrs={"跑步","骑行"};
        mFragment=new ArrayList<>();
        SportsRunFragment item1=new SportsRunFragment();
        SportsRidingFragment item2=new SportsRidingFragment();
        mFragment.add(item1);
        mFragment.add(item2);
        mFragmentStatePagerAdapter=new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragment);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // With two pages this keeps both alive, so the instances in mFragment are the ones on
        // screen when setData reaches them.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager,mStrs);
        // 设置viewpager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mClickPostion=position;
                }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void requestData() {
        OkGo.<SportsMainBean>get("https://v2.api.example:86/sports").
                tag(this).
                execute(new HttpResponeListener<>(new TypeToken<SportsMainBean>(){},this));
    }

    @Override
    public void onSuccess(SportsMainBean result, Call call, Response response) {
       if(result!=null){
            ((SportsRunFragment)mFragment.get(0)).setData(result);
           ((SportsRidingFragment)mFragment.get(1)).setData(result);
        }
       // On the first response the pages load by themselves, so only later responses force a
       // re-init.
       if(isFist){
          if(mClickPostion==0){
               ((SportsRunFragment)mFragment.get(mClickPostion)).initData();
           }else if(mClickPostion==1){
              ((SportsRidingFragment)mFragment.get(mClickPostion)).initData();
           }else{
              ((SportsJsFragment)mFragment.get(mClickPostion)).initData();
           }
       }
        super.onSuccess(result, call, response);
        // Set after super.onSuccess, so the very first response never triggers the re-init above.
        isFist=true;
    }

    @Override
    public void onResume() {
        // Before the first success there is nothing to refresh, so the first resume leaves loading
        // to initData.
        if(isFist){
            initData();
        }
        super.onResume();
    }


}
