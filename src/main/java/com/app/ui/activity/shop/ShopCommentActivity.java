/*
 * Shows the user comments fragment in a refreshable detail layout, reusing a fragment already in
 * the container when there is one and otherwise adding a new one.
 */
package com.app.ui.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.shop.ShopCommentFragment;
import com.jinmei.jmjs.R;

public class ShopCommentActivity extends BaseActivity<String> {

    private ShopCommentFragment mShopCommentFragment;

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
        return "用户评论";
    }

    private void initFragment(){
        // After recreation the fragment manager restores the fragment into this container, so the
        // lookup finds it and no duplicate is added. The cast expects a ShopCommentFragment there.
        mShopCommentFragment = (ShopCommentFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        if (mShopCommentFragment != null) {
            return;
        }
        mShopCommentFragment = new ShopCommentFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.dynamic_detail_fg_id,mShopCommentFragment);
        fg.commitAllowingStateLoss();
    }
}
