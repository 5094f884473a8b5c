/*
 * Shows held-card members in a JsfglHyglChhyListFragment, with a keyword search and a spinner that
 * filters by expiry. The fragment is set up first in onActivityCreate, because the spinner
 * listener and the search click both call into it. The "id" extra decides whether the search bar
 * is shown. It is also passed on when the title's right button opens JsnkAddEditAddActivity.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.jsfmanage.jsf.JsnkAddEditAddActivity;
import com.app.ui.fragment.jsfmanage.hygl.JsfglHyglChhyListFragment;
import com.jinmei.jmjs.R;

//健身房会员管理
public class JsglHyglListMainActivity extends BaseActivity<String> {

    /**
     * Found in, or added to, dynamic_detail_fg_id by initFragment.
     */
    JsfglHyglChhyListFragment mJsfglHyglChhyListFragment;
    private EditText mSearch;
    private Spinner mSpinner;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        initFragment();

        mSearch = (EditText) findView(R.id.click_sarch_edit_id);
        int id = getIntent().getIntExtra("id", 0);
        // The search bar is shown only when there is no id, that is, when the extra is absent or
        // 0. Otherwise its visibility stays as the layout sets it.
        if (id == 0) {
            findViewById(R.id.search_root_id).setVisibility(View.VISIBLE);
        }

        mSpinner = (Spinner) findView(R.id.spinner_simple);
        setSpinner();
    }

    private void setSpinner() {
        // Only the position reaches the fragment (0 all, 1 soon expiring, 2 expired), not the
        // text, so reordering this array changes the filter that is sent.
        String[] s = new String[]{"全部", "即将过期", "已经过期"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
                , R.layout.simple_spinner_item, s);
        //第二步：为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第三步：将适配器添加到下拉列表上
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mJsfglHyglChhyListFragment.selectType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_hyglsearch_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "持卡会员";
    }

    private void initFragment() {
        // A fragment already in the container (for example restored after recreation) is reused
        // and not added again.
        if (mJsfglHyglChhyListFragment == null) {
            mJsfglHyglChhyListFragment = (JsfglHyglChhyListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.dynamic_detail_fg_id);
            if (mJsfglHyglChhyListFragment != null) {
                return;
            }
            mJsfglHyglChhyListFragment = new JsfglHyglChhyListFragment();
        }
        // Reached only after a new fragment was made, or when the field was already set by an
        // earlier call.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglHyglChhyListFragment);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void click(View view) {
        // Search passes the raw text, which may be empty, to the fragment, and only if the
        // fragment exists.
        if (view.getId() == R.id.click_sarch_id) {
            String key = mSearch.getText().toString();
            if (mJsfglHyglChhyListFragment != null) {
                mJsfglHyglChhyListFragment.search(key);
            }
        } else if (view.getId() == R.id.app_title_right_root) {
            Intent in = new Intent();
            in.putExtra("id", getIntent().getIntExtra("id", 0));
            startMyActivity(in, JsnkAddEditAddActivity.class);

        } else {
            super.click(view);
        }

    }
}
