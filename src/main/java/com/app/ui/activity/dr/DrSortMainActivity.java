/*
 * Hosts one JmjsMainFragmentDrRecommend in the dynamic_detail_fg_id container, and takes the
 * toolbar title from the launching intent's "title" extra.
 */
package com.app.ui.activity.dr;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentDrRecommend;
import com.jinmei.jmjs.R;

public class DrSortMainActivity extends BaseActivity<String> {
    private JmjsMainFragmentDrRecommend mainFragmentOneRecommend;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // If the container already holds this fragment type, as after the activity is recreated,
        // that fragment is reused so a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JmjsMainFragmentDrRecommend) {
            mainFragmentOneRecommend = (JmjsMainFragmentDrRecommend) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        mainFragmentOneRecommend = new JmjsMainFragmentDrRecommend();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.dynamic_detail_fg_id, mainFragmentOneRecommend);
        // Lets the commit go through after state has been saved instead of throwing.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }


    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

}
