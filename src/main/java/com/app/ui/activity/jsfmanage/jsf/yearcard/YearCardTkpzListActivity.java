/*
 * Shows a card's stop configurations in a list fragment inside the shared refresh layout. It also
 * adds a right title button that opens the add form and passes along the same "id" extra.
 */
package com.app.ui.activity.jsfmanage.jsf.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.yearcard.YearCardTkpzListFragment;
import com.jinmei.jmjs.R;

public class YearCardTkpzListActivity extends BaseActivity<String> {
    YearCardTkpzListFragment mYearCardXfpzListFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        setRightTextAdd();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "健身年卡停卡配置";
    }

    private void initFragment() {
        // Looks for a fragment already in the container, for example one restored after
        // recreation, so a second copy is not added. A new one is created and added only when none
        // is found.
        if (mYearCardXfpzListFragment == null) {
            mYearCardXfpzListFragment = (YearCardTkpzListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
        }
        if (mYearCardXfpzListFragment == null) {
            mYearCardXfpzListFragment = new YearCardTkpzListFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.dynamic_detail_fg_id, mYearCardXfpzListFragment);
            // Commits even if state has already been saved, at the cost of losing the transaction
            // if the activity is then restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            Intent in = new Intent();
            // Forwards the card id, which is 0 when this screen got none, so the add form posts to
            // the same card.
            in.putExtra("id", getIntent().getIntExtra("id", 0));
            startMyActivity(in, YearCardTkpzAddActivity.class);
        } else {
            super.click(v);
        }
    }
}
