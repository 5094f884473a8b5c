/*
 * Lists member changes in a JsfglHybdListFragment and drives that fragment from the controls
 * around it. Two date labels are filled from a date picker, and the search button passes their
 * current text to the fragment as a start and an end. Four tabs, txt1 to txt4, each set a type
 * from 0 to 3 and highlight the tapped tab. The fragment field is set by initFragment during
 * onActivityCreate, and every branch of click that uses it depends on that.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.hygl.JsfglHybdListFragment;
import com.jinmei.jmjs.R;

import java.util.Calendar;

public class JsglHybdListMainActivity extends BaseActivity<String> {

    /**
     * Either the fragment found in fg_layout_id or the one this activity added. Search and tab
     * clicks forward their filters to it.
     */
    private JsfglHybdListFragment mJsfglHybdListFragment;

    /**
     * Start and end date labels. Search sends their shown text, not a parsed date.
     */
    private TextView time1, time2;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        time1 = (TextView) findView(R.id.click_sarch_time1_id);
        time2 = (TextView) findView(R.id.click_sarch_time2_id);
        initFragment();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_hybd_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "会员变动";
    }

    private void initFragment() {
        mJsfglHybdListFragment = (JsfglHybdListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_layout_id);
        if (mJsfglHybdListFragment != null) {
            return;
        }
        mJsfglHybdListFragment = new JsfglHybdListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fg_layout_id, mJsfglHybdListFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // Both date labels open the same picker, and the view id tells the callback which
            // label to fill.
            case R.id.click_sarch_time1_id:
                showSelectTime(view.getId());
                break;
            case R.id.click_sarch_time2_id:
                showSelectTime(view.getId());
                break;
            case R.id.search_id:
                // Sends the labels as they are, so a label that was never picked passes whatever
                // text the layout gave it.
                mJsfglHybdListFragment.setStartEnd(time1.getText().toString(), time2.getText().toString());
                break;
            // Each tab branch paints the tapped tab light blue and the other three unselected,
            // then sets the type: txt1 gives 0, txt2 gives 1, txt3 gives 2 and txt4 gives 3.
            case R.id.txt1:
                ((TextView) view).setBackgroundColor(getResources().getColor(R.color.light_blue_color));
                ((TextView) findView(R.id.txt2)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt3)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt4)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                mJsfglHybdListFragment.setType(0);
                break;
            case R.id.txt2:
                ((TextView) findView(R.id.txt1)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) view).setBackgroundColor(getResources().getColor(R.color.light_blue_color));
                ((TextView) findView(R.id.txt3)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt4)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                mJsfglHybdListFragment.setType(1);
                break;
            case R.id.txt3:
                ((TextView) findView(R.id.txt1)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt2)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) view).setBackgroundColor(getResources().getColor(R.color.light_blue_color));
                ((TextView) findView(R.id.txt4)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                mJsfglHybdListFragment.setType(2);
                break;
            case R.id.txt4:
                ((TextView) findView(R.id.txt1)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt2)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) findView(R.id.txt3)).setBackgroundColor(getResources().getColor(R.color.sport_type_not_select));
                ((TextView) view).setBackgroundColor(getResources().getColor(R.color.light_blue_color));
                mJsfglHybdListFragment.setType(3);
                break;

        }
        // Every click, whether a case above handled it or not, also reaches the base class
        // handler.
        super.click(view);
    }


    /**
     * Opens a date picker preset to today's date. id is expected to be one of the two date label
     * ids.
     */
    private void showSelectTime(final int id) {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);

        //时间选择对话框
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // DatePicker months start at 0, so month index 2 with day 5 becomes "3/5/"
                // followed by the year: month/day/year without leading zeros.
                String data = (month + 1) + "/" + dayOfMonth + "/" + year;

                // Any id other than the first label's writes to the second label.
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
