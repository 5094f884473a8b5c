/*
 * Fetches all shop commodity groups, picks the one whose name equals the "name" extra, and shows a
 * tab with a ShopSortMoreFragment for each of its subgroups. The same extra supplies the title.
 * The cart icon is added only when isjf is 0, and the title's right area opens the cart list.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.bean.shop.ShopGrouptemBean;
import com.app.http.Convert;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.shop.ShopSortMoreFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopSortMoreActivity extends BaseActivity<String> {
   private SlidingTabLayout mSlidingTabLayout;
   private ViewPager mViewPager;
   private ArrayList<Fragment> mFragments;
   private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // isjf defaults to 0, so the cart icon shows unless the extra is set to something else.
        if(getIntent().getIntExtra("isjf",0)==0){
            setRightIcon(R.mipmap.ic_find_shopping_cart, findViewById(R.id.app_title_right_id));
        }
        mSlidingTabLayout=(SlidingTabLayout)findView(R.id.shop_sort_more_tab_id);
        mViewPager=(ViewPager)findView(R.id.shop_sort_more_viewpager_id);
        requestDataGroup();
    }

    /**
     * Each subgroup's id becomes the fragment's request type string and its name the tab title;
     * tab order follows the server list. A null list leaves the pager without an adapter.
     */
    private void initTab(List<ShopGrouptemBean> data){
        if(data!=null){
            mFragments=new ArrayList<>();
            for(int i=0;i<data.size();i++){
                ShopSortMoreFragment fg=new ShopSortMoreFragment();
                fg.setmRequestType(""+data.get(i).getId());
                fg.setmTitle(data.get(i).getName());
                mFragments.add(fg);
            }
            mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
        }

    }

    protected void requestDataGroup(){
        // A plain StringCallback is used, so the response is parsed here as an array of
        // ShopGrouptemBean rather than through the base activity's listener.
        OkGo.<String>get("https://v2.api.shop.example:86/mall/commodities/groups").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<ShopGrouptemBean> group= Convert.getListFromJSON(s,ShopGrouptemBean[].class);
                String type=getIntent().getStringExtra("name");
                // Open the tabs of the group whose name was passed in
                for(int i=0;i<group.size();i++){
                    String name=group.get(i).getName();
                    // Only the first matching group is used. If none matches, for instance because
                    // "name" is absent, no tabs are built.
                    if(name.equals(type)){
                        initTab(group.get(i).getGroups());
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_sort_more_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("name");
    }

    @Override
    public void click(View v) {
        // The right title area opens the cart; every click then also reaches super.click.
        if(v.getId()==R.id.app_title_right_root){
            startMyActivity(ShopCartListActivity.class);
        }
        super.click(v);
    }
}
