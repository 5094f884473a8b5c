/*
 * Lets the user pick background music from two tabs, a discovery list and a favourites list;
 * focusing the search box swaps the tab area for a search fragment added on first use. The button
 * beside the box keeps its state in its text, searching when the box has text and dropping focus
 * otherwise. EventBus events stop list animations or refresh the first tab. When a launched screen
 * returns result 1 with a track, its path, name and id are handed back to this activity's caller
 * with result 1 and the activity finishes.
 */
package com.app.ui.activity.litevideo.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.tab.AppTabEntity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.music.LiteMusicSearchBaseFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFaveFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicSearchFragment;
import com.app.utils.AppConstant;
import com.app.utils.StatusBarUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jinmei.jmjs.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * desc  :选择小视频音乐Activity
 */

public class LiteSearchMusicMainActivity extends BaseActivity<String> {
    private CommonTabLayout mTablayout;
    /**
     * Index 0 is the discovery fragment and 1 the favourites; stopAnimation and the tab listener
     * cast them to LiteMusicSearchBaseFragment by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private EditText msearchEdit;
    private TextView mclick;
    /**
     * Null until the first search, then reused for later searches and for clearing results when
     * the text changes.
     */
    LiteSearchMusicSearchFragment mLiteSearchMusicSearchFragment;
    private FrameLayout mSearchFragment;
    private LinearLayout mLinearLayout;
    /**
     * Index of the selected tab, starting at 0 to match the first tab.
     */
    private int mCurrentPositon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // lives.
        EventBus.getDefault().register(this);
        msearchEdit = (EditText) findView(R.id.search_edit_id);
        mclick = (TextView) findView(R.id.search_click_id);
        mSearchFragment = (FrameLayout) findView(R.id.lite_music_search_edit_fg_id);
        mLinearLayout = (LinearLayout) findView(R.id.lite_music_search_tab_root_id);
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.lite_music_search_main_layot;
    }

    @Override
    protected String getTitleText() {
        return "选择音乐";
    }

    private void initFragment() {
        mTablayout = (CommonTabLayout) findView(R.id.search_music_tab_id);
        LiteSearchMusicFragment mLiteMusicFragment = new LiteSearchMusicFragment();
        LiteSearchMusicFaveFragment mLiteSearchMusicFaveFragment = new LiteSearchMusicFaveFragment();
        fragments.add(mLiteMusicFragment);
        fragments.add(mLiteSearchMusicFaveFragment);
        AppTabEntity find = new AppTabEntity("发现音乐", 0, 0);
        AppTabEntity me = new AppTabEntity("我的收藏", 0, 0);
        tabs.add(find);
        tabs.add(me);
        // Tab entities and fragments pair up by index, so both lists must keep the same order.
        mTablayout.setTabData(tabs, this, R.id.search_music_fg_id, fragments);
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((LiteMusicSearchBaseFragment) fragments.get(mCurrentPositon)).stopListAnimation();
                mCurrentPositon = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initEdit();
    }

    private void initEdit() {

        msearchEdit.setFocusable(true);
        msearchEdit.setFocusableInTouchMode(true);
        msearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button text is the state click checks: any text gives search, empty gives
                // cancel. Each edit also stops and clears earlier results so they never sit under
                // different text.
                if (s.toString().length() > 0) {
                    mclick.setText("搜索");
                } else {
                    mclick.setText("取消");
                }
                if (mLiteSearchMusicSearchFragment != null) {
                    mLiteSearchMusicSearchFragment.stopListAnimation();
                    mLiteSearchMusicSearchFragment.clearData();
                }
            }
        });
        msearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the search area and stops the current tab's animation;
                // losing it brings the tabs back.
                if (hasFocus) {
                    mclick.setVisibility(View.VISIBLE);
                    changeSearch(1);
                    stopAnimation(mCurrentPositon);
                } else {
                    mclick.setVisibility(View.GONE);
                    changeSearch(0);
                }
            }
        });
    }

    private void search(String key) {
        // Created and added on the first search only; commitAllowingStateLoss does not throw if
        // state was already saved.
        if (null == mLiteSearchMusicSearchFragment) {
            mLiteSearchMusicSearchFragment = new LiteSearchMusicSearchFragment();
            FragmentTransaction trx2 = getSupportFragmentManager().beginTransaction();
            trx2.add(R.id.lite_music_search_edit_fg_id, mLiteSearchMusicSearchFragment);
            trx2.commitAllowingStateLoss();
        }
        mLiteSearchMusicSearchFragment.searchKeyWorld(key);
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.search_click_id) {
            String s = mclick.getText().toString();
            // Any other text means cancel: dropping focus makes the focus listener hide the search
            // area and show the tabs again.
            if (s.equals("搜索")) {
                String key = msearchEdit.getText().toString();
                search(key);
                stopAnimation(mCurrentPositon);
            } else {
                msearchEdit.clearFocus();
            }
        }
        // The base class handles every clicked view after this, the search button included.
        super.click(v);
    }

    private void changeSearch(int position) {
        if (position == 0) {//发现音乐
            mSearchFragment.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {//搜索
            mSearchFragment.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(AppConstant mAppConstant) {
        if (mAppConstant.type == AppConstant.EVENT_LITE_MUSIC_STOP) {//切换暂停动画
            // Stops the tab that is not selected: position 0 gives 1, any other gives 0.
            stopAnimation(mCurrentPositon == 0 ? 1 : 0);
        } else if (mAppConstant.type == 9033) {//更新播放次数
            if (fragments.get(0) != null) {
                ((LiteSearchMusicFragment) fragments.get(0)).onRefresh();
            }
        }
    }

    private void stopAnimation(int position) {
        ((LiteMusicSearchBaseFragment) fragments.get(position)).stopListAnimation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 with data is forwarded; a missing music_id reads as 0.
        if (resultCode == 1) {
            if (null == data) return;
            downMusicFinishCall(data.getStringExtra("bgm_path"), data.getStringExtra("bgm_name"), data.getIntExtra("music_id", 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void downMusicFinishCall(String path, String bgm_name, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // bgm_position is always 0 in the result passed back.
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path", path);
        intent.putExtra("bgm_name", bgm_name);
        setResult(1, intent);
        finish();
    }

}
