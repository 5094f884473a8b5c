/*
 * Private coaching statistics search that hosts a FinancePrivateKcJlListFragment and passes it a
 * query string. At create it attaches the fragment, shows the coach spinner only when the "id"
 * extra is 0 or missing, and fetches the coach list. The response becomes mSelectJl with an "all"
 * entry of id 0 in front, and its names fill the spinner. The search button builds the keyword and
 * date query and appends coach_id when the spinner is visible and a real coach is chosen.
 */
package com.app.ui.activity.jsfmanage.finance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.jsfmanage.finance.FinancePrivateKcJlListFragment;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @功能:  私教统计
 */
public class FinancePrivateKcJlListActivity extends BaseActivity<String> {
    FinancePrivateKcJlListFragment mJsfglJsfJsjlListFragment;
    private EditText mkey;
    private TextView time1;
    private TextView time2;
    private Spinner mSpinner;
    /**
     * Spinner entries in display order. Position 0 is the added "all" entry, so a spinner position
     * indexes this list directly.
     */
    private List<JsjlListBean> mSelectJl;
    /**
     * Last position the spinner reported; it starts at 0, which means no coach filter.
     */
    private int mSelectPostion;//0 全部

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initFragment();
        mkey = (EditText) findView(R.id.click_sarch_edit_id);
        time1 = (TextView) findView(R.id.click_sarch_time1_id);
        time2 = (TextView) findView(R.id.click_sarch_time2_id);
        mSpinner= (Spinner) findView(R.id.spinner_simple);
        // The extra defaults to 0 when absent. For any other value the spinner keeps its layout
        // visibility.
        int id=getIntent().getIntExtra("id",0);
        if (id==0) {
            mSpinner.setVisibility(View.VISIBLE);
        }
        // The coach list is requested even when the spinner stays hidden.
        getJsjlReqest();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_kctj_search_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "私教统计";
    }

    private void initFragment() {
        if (mJsfglJsfJsjlListFragment == null) {
            mJsfglJsfJsjlListFragment = (FinancePrivateKcJlListFragment) getSupportFragmentManager().findFragmentById(R.id.dynamic_detail_fg_id);
            if (mJsfglJsfJsjlListFragment != null) {
                return;
            }
            mJsfglJsfJsjlListFragment = new FinancePrivateKcJlListFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.dynamic_detail_fg_id, mJsfglJsfJsjlListFragment);
        ft.commitAllowingStateLoss();
    }

    private void setSpinner(String[] s) {
        /**将可选内容与ArrayAdapter连接起来*/
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, s);
        /**设置下拉列表的风格*/
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        /**将adapter添加到spinner中*/
        mSpinner.setAdapter(adapter);
        /**添加事件Spinner事件监听*/
        mSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; nothing is searched until the search button is pressed.
                mSelectPostion=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    //获取教师列表
    private void getJsjlReqest() {
        // GET for the coach list, read as a raw string and parsed by hand below.
        OkGo
                .get("https://v2.api.backend.example:86/manage/coachs")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            if (!StringUtil.isEmptyString(s)) {
                                // Copied into a new ArrayList, which supports the insert at index
                                // 0 that follows.
                                List<JsjlListBean> data = Convert.getListFromJSON(s, JsjlListBean[].class);
                                    mSelectJl = new ArrayList<JsjlListBean>(data);
                                    // The added entry shifts the server coaches down by one.
                                    // Spinner position 3 then maps to the third coach the server
                                    // returned.
                                    JsjlListBean one=new JsjlListBean();
                                    one.setId(0);
                                    one.setName("全部");
                                    mSelectJl.add(0,one);
                                if (mSelectJl!=null){
                                    // Names are copied out in the same order, so spinner positions
                                    // match mSelectJl indices.
                                    List<String> arr=new ArrayList<String>();
                                    for (int i=0;i<mSelectJl.size();i++){
                                        arr.add(mSelectJl.get(i).getName());
                                    }
                                    String[]strings=new String[arr.size()];
                                    arr.toArray(strings);
                                    setSpinner(strings);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_sarch_id:
                String key = mkey.getText().toString();
                String t1 = time1.getText().toString();
                String t2 = time2.getText().toString();
                String temp = "?keyword=" + URLEncoder.encode(key) + "&start=" + t1 + "&end=" + t2;
                // coach_id is added only when the spinner is shown and a real coach is picked. For
                // example, position 2 appends "&coach_id=" plus the id of the second coach from
                // the server.
                if (mSpinner.getVisibility()==View.VISIBLE){
                    if (mSelectPostion!=0) {
                        temp = temp + "&coach_id=" + mSelectJl.get(mSelectPostion).getId();
                    }
                }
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
        super.click(v);
    }

    private void showSelectTime(final int id) {
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; the text is month/day/year
                // without zero padding.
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
