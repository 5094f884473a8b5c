/*
 * Screen that hosts a LiteMusicSearchBaseFragment in its detail container under the title "音乐".
 */
package com.app.ui.activity.litevideo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteMusicSearchBaseFragment;
import com.jinmei.jmjs.R;

/**
 * 音乐库
 *
 */

public class LiteMusicActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // On recreation the FragmentManager restores the earlier fragment, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            initFragment();
        }
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "音乐";
    }

    private void initFragment() {
        LiteMusicSearchBaseFragment mu = new LiteMusicSearchBaseFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mu);
        ft.commitAllowingStateLoss();
    }




}
