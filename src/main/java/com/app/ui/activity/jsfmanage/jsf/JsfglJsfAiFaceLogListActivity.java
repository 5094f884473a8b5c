/*
 * Shows face-gate records as a list fragment under two tab buttons, click1 and click2.
 * initFragment attaches the fragment, or reuses one the fragment manager already holds, and stores
 * it in mJsfglJsfAiFaceListFragment. A tap on a tab gives that tab the selected colour and the
 * other tab the unselected colour, then passes the fragment a mode of 0 for click1 or 1 for
 * click2.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfAiFaceLogListFragment;
import com.jinmei.jmjs.R;

//人脸记录
public class JsfglJsfAiFaceLogListActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.ai_face_log_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "人脸记录";
    }


    private void initFragment() {
        // Reusing an attached fragment, for example after recreation, keeps a second copy out of
        // the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfAiFaceLogListFragment) {
            mJsfglJsfAiFaceListFragment = (JsfglJsfAiFaceLogListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if (mJsfglJsfAiFaceListFragment==null)mJsfglJsfAiFaceListFragment=new JsfglJsfAiFaceLogListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfAiFaceListFragment);
        ft.commitAllowingStateLoss();
    }

    JsfglJsfAiFaceLogListFragment mJsfglJsfAiFaceListFragment;

    @Override
    public void click(View v) {
        // The tapped tab gets kc_detail_tab_txt_color and its sibling gets jsfgl_top_select, so
        // exactly one tab shows as selected.
        if (v.getId()==R.id.click1){
            v.setBackgroundColor(getResources().getColor(R.color.kc_detail_tab_txt_color));
           findViewById(R.id.click2).setBackgroundColor(getResources().getColor(R.color.jsfgl_top_select));
           // The null check covers clicks that arrive before initFragment has assigned the field;
           // the field normally holds a fragment because initFragment runs in onActivityCreate.
           if (mJsfglJsfAiFaceListFragment!=null)mJsfglJsfAiFaceListFragment.change(0);
        }
        else if (v.getId()==R.id.click2){
            v.setBackgroundColor(getResources().getColor(R.color.kc_detail_tab_txt_color));
            findViewById(R.id.click1).setBackgroundColor(getResources().getColor(R.color.jsfgl_top_select));
            if (mJsfglJsfAiFaceListFragment!=null)mJsfglJsfAiFaceListFragment.change(1);

        }
        else super.click(v);
    }
}
