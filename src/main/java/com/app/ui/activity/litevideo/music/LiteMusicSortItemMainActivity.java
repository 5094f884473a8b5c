package com.app.ui.activity.litevideo.music;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicSearchFragment;
import com.jinmei.jmjs.R;

/**
 * desc  :小视频音乐分类列表
 */

public class LiteMusicSortItemMainActivity extends BaseActivity<String> {
    LiteSearchMusicSearchFragment mLiteSearchMusicSearchFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.lite_music_sort_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    private void initFragment() {
        // The fragment is created once and reused when the activity is recreated.
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost on restore.
        if (null == mLiteSearchMusicSearchFragment) {
            mLiteSearchMusicSearchFragment = (LiteSearchMusicSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_sort_fg_id);
        }
        if (null == mLiteSearchMusicSearchFragment) {
            mLiteSearchMusicSearchFragment = new LiteSearchMusicSearchFragment();
            FragmentTransaction trx2 = getSupportFragmentManager().beginTransaction();
            trx2.add(R.id.search_sort_fg_id, mLiteSearchMusicSearchFragment);
            trx2.commitAllowingStateLoss();
        }
    }
}
