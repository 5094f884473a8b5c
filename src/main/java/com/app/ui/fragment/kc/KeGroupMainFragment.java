/*
 * Loads the top-level course groups from the server and turns each one into a tab page.
 * requestData runs from initData, and onSuccess passes the parsed list to initTab, which builds
 * the pages and links the ViewPager to the tab strip. Each group chooses its page type by ID and
 * contents: ID -2 gets the Dr page and ID 0 the recommend page. Any other group gets a nested
 * KcItemGroupMainFragment when it has subgroups, or a plain course list when it has none. For
 * example, groups with IDs 0, -2, 5 (two subgroups) and 9 (none) produce, in that order, the
 * recommend page, the Dr page, a nested group page and a course list, and since there are 4 groups
 * the tabs are spaced equally.
 */
package com.app.ui.fragment.kc;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bean.kc.KcGroupListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneDr;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneKc;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneRecommend;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class KeGroupMainFragment extends BaseFragment<List<KcGroupListBean>> {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.ke_group_main_layout;
    }

    @Override
    protected void initView() {
        mSlidingTabLayout = findView(R.id.shop_sort_more_tab_id);
        mViewPager = findView(R.id.shop_sort_more_viewpager_id);

    }

    /**
     * A null list builds nothing, leaving the pager without an adapter. A new fragment list is
     * created on every call.
     */
    private void initTab(List<KcGroupListBean> data) {

        if (data != null) {
            if (data.size() <= 6) {
                mSlidingTabLayout.setTabSpaceEqual(true);
            }

            mFragments = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                // ID 为 -2 和 0 的分组使用专用页面
                if(data.get(i).getID()==-2){
                    JmjsMainFragmentOneDr dr=new JmjsMainFragmentOneDr();
                    dr.setmRequestType(data.get(i).getID()+"");
                    dr.setmTitle(data.get(i).getName());
                    mFragments.add(dr);
                }else if(data.get(i).getID()==0){
                    JmjsMainFragmentOneRecommend recpmm=new JmjsMainFragmentOneRecommend();
                    recpmm.setmRequestType(data.get(i).getID()+"");
                    recpmm.setmTitle(data.get(i).getName());
                    mFragments.add(recpmm);
                }else {
                    // 有子分组时显示二级标签页
                    if(data.get(i).getGroups()!=null&&data.get(i).getGroups().size()>0){
                        // Hands the subgroup list to the nested fragment, which builds its own
                        // tabs in its initData.
                        KcItemGroupMainFragment groupMainFragment=new KcItemGroupMainFragment();
                        groupMainFragment.setmGroupData(data.get(i).getGroups());
                        groupMainFragment.setmTitle(data.get(i).getName());
                        mFragments.add(groupMainFragment);

                    }else {
                        // A group with a null or empty subgroup list is shown as a plain course
                        // list keyed by its ID.
                        JmjsMainFragmentOneKc fg = new JmjsMainFragmentOneKc();
                        fg.setmRequestType(data.get(i).getID() + "");
                        fg.setmTitle(data.get(i).getName());
                        mFragments.add(fg);
                    }

                }

            }
            // The pages are nested in this fragment, so the child fragment manager is used. The
            // tab strip must be bound after the adapter is set.
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getChildFragmentManager(), mFragments);
                mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
                mSlidingTabLayout.setViewPager(mViewPager);


        }

    }

    @Override
    protected void initData() {
        // Loading starts as soon as the data hook runs; the tabs exist only after the response
        // arrives.
        requestData();
    }

    @Override
    protected void requestData() {
        // The request is tagged with this fragment, so requests can be grouped or cancelled by
        // that tag. The response is parsed as a list of KcGroupListBean and delivered back through
        // this fragment's onSuccess.
        OkGo.<List<KcGroupListBean>>get("https://v2.api.gym.example:86/courses/groups").tag(this).execute(new HttpResponeListener<List<KcGroupListBean>>(new TypeToken<List<KcGroupListBean>>(){}, this));

    }

    @Override
    public void onSuccess(List<KcGroupListBean> paramT, Call paramCall, Response paramResponse) {
        // The tabs are built from the response before the base success handling runs.
        initTab(paramT);
        super.onSuccess(paramT, paramCall, paramResponse);
    }
}
