/*
 * Shows the jsfgl_wait_layout screen through BaseActivity, adding no startup logic and returning
 * null as its title text.
 */
package com.app.ui.activity.jsfmanage;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

public class JsfWaitMainActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_wait_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
