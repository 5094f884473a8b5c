/*
 * Search screen for annual card sales records. It hosts a FinanceYearCardListFragment and sends it
 * a query built from a keyword and two picked dates. initFragment attaches the fragment once at
 * create. The date fields open a picker that writes into them, and the search button builds
 * "?keyword=...&start=...&end=..." and calls the fragment's search.
 */
package com.app.ui.activity.jsfmanage.finance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.finance.FinanceYearCardListFragment;
import com.jinmei.jmjs.R;

import java.net.URLEncoder;
import java.util.Calendar;

public class FinanceYearCardListActivity extends BaseActivity<String> {
    FinanceYearCardListFragment mJsfglJsfJsjlListFragment;
    private EditText mkey;
    private TextView time1;
    private TextView time2;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        mkey = (EditText) findView(R.id.click_sarch_edit_id);
        time1 = (TextView) findView(R.id.click_sarch_time1_id);
        time2 = (TextView) findView(R.id.click_sarch_time2_id);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_cwgl_search_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "年卡销售记录";
    }

    private void initFragment() {
        // A fragment already in the container, such as one restored after recreation, is reused;
        // only a new one is added by the transaction.
        if (mJsfglJsfJsjlListFragment == null) {
            mJsfglJsfJsjlListFragment = (FinanceYearCardListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            if (mJsfglJsfJsjlListFragment != null) {
                return;
            }
            mJsfglJsfJsjlListFragment = new FinanceYearCardListFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfJsjlListFragment);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_sarch_id:
                String key = mkey.getText().toString();
                String t1 = time1.getText().toString();
                String t2 = time2.getText().toString();
                // Only the keyword is URL-encoded; the dates are sent as the text shown. With
                // every field empty, the query is "?keyword=&start=&end=".
                String temp = "?keyword=" + URLEncoder.encode(key) + "&start=" + t1 + "&end=" + t2;
                if (mJsfglJsfJsjlListFragment != null) {
                    mJsfglJsfJsjlListFragment.search(temp);
                }
                break;
            case R.id.click_sarch_time1_id:
                showSelectTime(v.getId());
                break;
            case R.id.click_sarch_time2_id:
                showSelectTime(v.getId());
                break;

        }
        // super.click runs for every id, including the ones handled above.
        super.click(v);
    }

    /**
     * Opens a date picker set to today; id decides which field gets the chosen date.
     */
    private void showSelectTime(final int id) {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Zero-based month plus one, giving month/day/year without padding, so month 11,
                // day 3 gives "12/3/" followed by the year.
                String data = (month + 1) + "/" + dayOfMonth + "/" + year;
                if (id == R.id.click_sarch_time1_id) {
                    time1.setText(data);
                } else {
                    time2.setText(data);
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
