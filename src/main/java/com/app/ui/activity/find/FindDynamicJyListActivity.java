/*
 * Shows a list screen by placing a new FindDynamicJyListFragment into the detail container of the
 * toolbar-and-refresh layout, and picks the title from the "type" extra.
 */
package com.app.ui.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.find.FindDynamicJyListFragment;
import com.jinmei.jmjs.R;

/**
 * 点赞列表
 */

public class FindDynamicJyListActivity extends BaseActivity<String> {

    private FindDynamicJyListFragment mFindDynamicJyListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mFindDynamicJyListFragment = new FindDynamicJyListFragment();
        FragmentTransaction tg = getSupportFragmentManager().beginTransaction();
        tg.replace(R.id.dynamic_detail_fg_id, mFindDynamicJyListFragment);
        tg.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        // A missing extra reads as 0, so only type 1 gives the participant-count title, and every
        // other value, including an absent one, falls back to the likes title.
        int type = getIntent().getIntExtra("type", 0);
        if(type == 1) {
            return "参与人数";
        }
        return "点赞";
    }
}
