/*
 * Shows a list fragment of stop-card records under a search bar made of a keyword field and two
 * date labels. Tapping a date label opens a date picker set to today, and the picked date is
 * written back into that label as month/day/year. Tapping search builds a query string from the
 * keyword and both labels and passes it to the fragment's search. The fragment is attached once
 * during creation, and one the fragment manager already holds is reused.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.jsf.JsfglJsfTkjlListFragment;
import com.jinmei.jmjs.R;

import java.net.URLEncoder;
import java.util.Calendar;

public class JsfglJsfTkjlListActivity extends BaseActivity<String>{

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // initFragment runs before the views are looked up, so mJsfglJsfTkjlListFragment is set
        // before any search click can use it.
        initFragment();
        mkey=findView(R.id.click_sarch_edit_id);
        time1 = findView(R.id.click_sarch_time1_id);
        time2 = findView(R.id.click_sarch_time2_id);
    }
    private EditText mkey;
    private TextView time1;
    private TextView time2;
    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_cwgl_search_main_layout;
    }


    @Override
    protected String getTitleText() {
        return "停卡记录";
    }

    JsfglJsfTkjlListFragment mJsfglJsfTkjlListFragment;
    private void initFragment() {
        // If the container already holds this fragment type, for example one restored by the
        // system, it is reused so a second copy is not stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id) instanceof JsfglJsfTkjlListFragment) {
            mJsfglJsfTkjlListFragment = (JsfglJsfTkjlListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            return;
        }
        if (mJsfglJsfTkjlListFragment == null) {
            mJsfglJsfTkjlListFragment = new JsfglJsfTkjlListFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfTkjlListFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, but the
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_sarch_id:
                String key = mkey.getText().toString();
                String t1 = time1.getText().toString();
                String t2 = time2.getText().toString();
                // Only the keyword is URL-encoded, and the date text is appended as displayed. For
                // example, keyword "a b" with both dates empty gives "?keyword=a+b&start=&end=".
                String temp="?keyword="+ URLEncoder.encode(key) +"&start="+t1 +"&end="+ t2;
                if(mJsfglJsfTkjlListFragment!=null){
                    mJsfglJsfTkjlListFragment.search(temp);
                }
                break;
            case R.id.click_sarch_time1_id:
                showSelectTime(v.getId());
             break;
            case R.id.click_sarch_time2_id:
                showSelectTime(v.getId());
                break;
        }
        // super.click runs after the switch for every id, including the three handled above.
        super.click(v);
    }

    /**
     * The clicked view's id decides which of the two labels receives the picked date.
     */
    private void showSelectTime(final int id){
        Calendar calendar = Calendar.getInstance(); //获取当前日期
        int mYear = calendar.get(Calendar.YEAR); // 获取当前年份
        int mMonth = calendar.get(Calendar.MONTH);// 获取当前月份
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        final DatePickerDialog datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Day 5 of month index 2 in year Y
                // becomes "3/5/Y".
                String data=(month+1)+"/"+dayOfMonth+"/"+year;
                if(id==R.id.click_sarch_time1_id){
                    time1.setText(data);
                }else{
                    time2.setText(data);
                }
            }
        },mYear,mMonth,mDay);
        datePickerDialog.show();
    }
}
