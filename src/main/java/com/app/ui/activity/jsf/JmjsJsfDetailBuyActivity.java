/*
 * Hosts a JmjsMainAreaFragment in the dynamic_detail_fg_id container and handles two taps from its
 * layout. initFragment attaches the fragment without adding a duplicate. The click handler sends
 * the loc extra this activity received to the map screen, or opens the scanner.
 */
package com.app.ui.activity.jsf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.ui.fragment.jsf.JmjsMainAreaFragment;
import com.jinmei.jmjs.R;

public class JmjsJsfDetailBuyActivity extends BaseActivity<String> {

    private JmjsMainAreaFragment mMainAreaFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.include_toolbar_refresh_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private void initFragment() {
        // When the container already holds a JmjsMainAreaFragment, such as one the fragment
        // manager restored, that fragment is reused instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JmjsMainAreaFragment) {
            mMainAreaFragment = (JmjsMainAreaFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment still held in the field is removed before it is added again, so the
        // transaction never adds the same instance twice.
        if (mMainAreaFragment == null) {
            mMainAreaFragment = new JmjsMainAreaFragment();
        } else {
            ft.remove(mMainAreaFragment);
        }
        ft.add(R.id.dynamic_detail_fg_id, mMainAreaFragment);
        // Commits synchronously, and does not throw if the activity state has already been saved.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.jsf_detail_area_root_id:
                if (getIntent() != null) {
                    Intent intent = new Intent();
                    // Takes the location straight from this activity's own loc extra and sends it
                    // under _location, the same key JmjsJsfDetailActivity uses for the map screen.
                    intent.putExtra("_location", getIntent().getSerializableExtra("loc"));
                    startMyActivity(intent, JmjsMapToAddressActivity.class);
                }
                break;
            case R.id.jsf_detail_code_id:
                startMyActivity(AppCaptureActivity.class);
                break;
        }
        super.click(v);
    }
}
