/*
 * Hosts the face-gate list fragment in the dynamic_detail_fg_id container and adds an "add" button
 * to the title bar. The button opens AiFaceEditAddActivity, whose type extra reads as 0 (create
 * mode) when absent. initFragment runs once in onActivityCreate and is the only place
 * mJsfglJsfAiFaceListFragment is set.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfAiFaceListFragment;
import com.jinmei.jmjs.R;

//人脸识别闸机管理
public class JsfglJsfAiFaceListActivity extends BaseActivity<String>{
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
        return "人脸识别闸机";
    }



    private void initFragment() {
        // If the fragment manager already holds this fragment, for example after the activity is
        // recreated, the existing instance is reused so a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfAiFaceListFragment) {
            mJsfglJsfAiFaceListFragment = (JsfglJsfAiFaceListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if (mJsfglJsfAiFaceListFragment==null)mJsfglJsfAiFaceListFragment=new JsfglJsfAiFaceListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfAiFaceListFragment);
        // commitAllowingStateLoss lets the add go through even after instance state has been
        // saved, at the cost that the change may not survive a later restore.
        ft.commitAllowingStateLoss();
    }

    JsfglJsfAiFaceListFragment mJsfglJsfAiFaceListFragment;

    @Override
    public void click(View v) {
        if (v.getId()==R.id.app_title_right_root){//新增
            // Clicks from the title-bar add button open the editor; every other id falls through
            // to the base handler.
            startMyActivity(AiFaceEditAddActivity.class);
        }
        else super.click(v);

    }

}
