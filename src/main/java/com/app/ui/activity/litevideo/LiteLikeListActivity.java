/*
 * Lists the user's liked short videos by placing a LiteVideoListFragment, set to request type "3",
 * in the detail container under the title "我的喜欢".
 */
package com.app.ui.activity.litevideo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoListFragment;
import com.jinmei.jmjs.R;

/**
 * 我的喜欢
 *
 */
public class LiteLikeListActivity extends BaseActivity<String> {
    private LiteVideoListFragment liteVideoListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Builds the fragment only on a fresh start or when none was restored into the container,
        // so no second copy is added.
        if (savedInstanceState == null
                || getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) == null) {
            initFragmnet();
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的喜欢";
    }

    private void initFragmnet() {
        liteVideoListFragment = new LiteVideoListFragment();
        // Request type "3" is set before the fragment is added, so it is in place when the
        // fragment loads its list.
        liteVideoListFragment.setmRequestType("3");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, liteVideoListFragment);
        ft.commitAllowingStateLoss();
    }

}
