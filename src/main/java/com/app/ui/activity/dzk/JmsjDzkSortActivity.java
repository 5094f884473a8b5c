/*
 * Hosts one JmjsDzkSortFragment for an action-library category, with the title taken from the
 * intent's "title" extra; the fragment is added when the activity is created.
 */
package com.app.ui.activity.dzk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dzk.JmjsDzkSortFragment;
import com.jinmei.jmjs.R;

/**
 * 动作库 分类数据
 */
public class JmsjDzkSortActivity extends BaseActivity<String> {
    private JmjsDzkSortFragment mJmjsDzkSortFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        // A fragment already in the container, such as one restored after recreation, is reused so
        // a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.dzk_sort_fg_id) instanceof JmjsDzkSortFragment) {
            mJmjsDzkSortFragment = (JmjsDzkSortFragment) getSupportFragmentManager().findFragmentById(R.id.dzk_sort_fg_id);
            return;
        }
        mJmjsDzkSortFragment = new JmjsDzkSortFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.dzk_sort_fg_id, mJmjsDzkSortFragment);
        transaction.commit();
        transaction.show(mJmjsDzkSortFragment);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_dzk_sort_layout;
    }

    @Override
    protected String getTitleText() {
        // Returns null when the launching intent has no "title" extra.
        return getIntent().getStringExtra("title");
    }
}
