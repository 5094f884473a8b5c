/*
 * Hosts a single ShopSortMoreFragment whose request type is the "id" extra as a string ("0" if
 * absent), with the page title taken from the "title" extra.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.shop.ShopSortMoreFragment;
import com.jinmei.jmjs.R;

public class ShopRecommendMoreActivity extends BaseActivity<String>{
    private ShopSortMoreFragment mShopSortMoreFragment;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    private void initFragment() {
        mShopSortMoreFragment = new ShopSortMoreFragment();
        mShopSortMoreFragment.setmRequestType(""+getIntent().getIntExtra("id",0));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fg = fm.beginTransaction();
        fg.replace(R.id.dynamic_detail_fg_id,mShopSortMoreFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        fg.commitAllowingStateLoss();
    }
}
