/*
 * Shows the user's favourites by placing a LiteVideoListFragment with request type "4" in the
 * shared detail container.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoListFragment;
import com.jinmei.jmjs.R;

public class UserCollectionActivity extends BaseActivity<String> {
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
        return "我的收藏";
    }

    private void initFragment(){
        LiteVideoListFragment fragment = new LiteVideoListFragment();
        fragment.setmRequestType("4");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so a recreated activity swaps in a fresh fragment instead
        // of stacking a second one.
        ft.replace(R.id.dynamic_detail_fg_id,fragment);
        ft.commitAllowingStateLoss();
    }
}
