/*
 * Hosts the location search fragment under an edit box and passes every edited keyword on to it.
 * The fragment is reused or added before the text listener is attached, so afterTextChanged finds
 * it. The soft keyboard opens one second after creation through a delayed task posted to a
 * Handler.
 */
package com.app.ui.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.search.JmjsSearchAreaFragment;
import com.jinmei.jmjs.R;

/**
 * 搜索添加位置
 */
public class JmjsSearchAreaActivity extends BaseActivity<String> implements TextWatcher {

    private JmjsSearchAreaFragment mJmjsSearchAreaFragment;
    private EditText mSearch;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        mSearch = (EditText) findView(R.id.area_select_edit_id);
        mSearch.addTextChangedListener(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        },1000);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_area_select_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "添加位置";
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager may already hold a restored
        // fragment in this container, and reusing it keeps a second instance from being stacked on
        // top.
        if (getSupportFragmentManager().findFragmentById(R.id.area_select_fg_id) instanceof JmjsSearchAreaFragment) {
            mJmjsSearchAreaFragment = (JmjsSearchAreaFragment) getSupportFragmentManager().findFragmentById(R.id.area_select_fg_id);
            return;
        }
        mJmjsSearchAreaFragment = new JmjsSearchAreaFragment();
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        fg.add(R.id.area_select_fg_id,mJmjsSearchAreaFragment);
        // Allowing state loss lets the commit run even after state was saved, at the cost of the
        // transaction possibly being lost on restore.
        fg.commitAllowingStateLoss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit is forwarded as the whole current text, including an empty string when the
        // box is cleared.
        String key = s.toString();
        if (mJmjsSearchAreaFragment != null){
            mJmjsSearchAreaFragment.setSearchKeyword(key);
        }
    }
}
