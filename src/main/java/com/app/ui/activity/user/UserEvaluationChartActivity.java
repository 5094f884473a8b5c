/*
 * Loads the user's health records, fills the form from the first record and plots the weight of
 * each record as a line chart. Tapping the title-bar action checks age, height and weight,
 * computes BMI locally and posts a new record. On status 200 it reloads the list, so the form and
 * chart show the server data again. mSelectXb carries the gender code between the loaded data, the
 * gender dialog and the posted record.
 */
package com.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bean.healthy.HealthyListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.LineChartManager;
import com.app.utils.StringUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserEvaluationChartActivity extends BaseActivity<List<HealthyListBean>> {
    private LineChart mCustormBarChart;
    private EditText mNl;
    private EditText mSg;
    private TextView mXb;
    /**
     * Gender code: 0 shows the first label, and any other value shows the second.
     */
    private int mSelectXb;
    private EditText mTz;
    private TextView mBmi;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView right = (TextView) findView(R.id.app_title_right_id);
        right.setText("测评");
        mCustormBarChart = (LineChart) findView(R.id.line_chart_id);
        mNl = (EditText) findView(R.id.healthy_nl_id);
        mSg = (EditText) findView(R.id.healthy_sg_id);
        mTz = (EditText) findView(R.id.healthy_tz_id);
        mXb = (TextView) findView(R.id.healthy_xb_id);
        mBmi = (TextView) findView(R.id.healthy_bmi_id);
        // Data is fetched as soon as the views are bound.
        requestData();
    }

    @Override
    protected void requestData() {
        GetRequest rt = OkGo.get("https://api.app.example:86/healthy")
                .tag(this);

        // The type token makes the listener deliver a List of HealthyListBean to onSuccess.
        rt.execute(new HttpResponeListener(new TypeToken<List<HealthyListBean>>() {
        }, this));
        super.requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_evaluation_chart_layout;
    }

    @Override
    protected String getTitleText() {
        return "健康测评";
    }

    /**
     * X values are just the indices 0 to n-1 and y values are the weights, so three records give
     * the points (0,w0), (1,w1) and (2,w2).
     */
    private void setChartData(List<HealthyListBean> data) {
        LineChartManager lineChartManager1 = new LineChartManager(mCustormBarChart);

        ArrayList<Float> xValues = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            xValues.add((float) i);
        }

        List<Float> yValue = new ArrayList<>();

        for (int j = 0; j < data.size(); j++) {
            yValue.add((float) data.get(j).getWeight());
        }

        lineChartManager1.showLineChart(xValues, yValue, "", Color.CYAN);

        //设置Y轴范围
        lineChartManager1.setYAxis(200, 0, data.size());
        lineChartManager1.setXAxis(data.size(), 0, data.size());
    }

    @Override
    public void onSuccess(List<HealthyListBean> result, Call call, Response response) {
        if (result != null && result.size() > 0) {
            // The first record fills the form before the list is reversed, so that same record
            // ends up plotted at the last x position.
            mSelectXb = result.get(0).getGender();
            if (mSelectXb == 0)
                mXb.setText("女");
            else
                mXb.setText("男");
            mTz.setText(result.get(0).getWeight() + "");
            mSg.setText(result.get(0).getHeight() + "");
            mNl.setText(result.get(0).getAge() + "");
            mBmi.setText(result.get(0).getBmi() + "");
            // Reverses the list in place, so the chart plots the records in the opposite order to
            // the response.
            Collections.reverse(result);
            setChartData(result);
        }
        super.onSuccess(result, call, response);
    }

    /**
     * The item index becomes the gender code directly, so these labels must stay in the same order
     * as the mapping in onSuccess.
     */
    private void showSelectXb() {
        final CharSequence[] items = {"女", "男"};
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        mSelectXb = item;
                        mXb.setText(items[mSelectXb]);
                    }
                }).create();
        dlg.show();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root: {
                String nl = mNl.getText().toString();
                String tz = mTz.getText().toString();
                String sg = mSg.getText().toString();
                // Checks stop at the first empty field, in the order age, height, weight.
                if (StringUtil.isEmptyString(nl)) {
                    DebugUntil.createInstance().toastStr("请输入年龄！");
                    return;
                }
                if (StringUtil.isEmptyString(sg)) {
                    DebugUntil.createInstance().toastStr("请输入身高！");
                    return;
                }
                if (StringUtil.isEmptyString(tz)) {
                    DebugUntil.createInstance().toastStr("请输入体重！");
                    return;
                }
                // Height is divided by 100 before squaring, and the float cast keeps the fraction
                // that integer division would drop. For example, height 170 and weight 65 give sgg
                // 1.7 and bmi 65 / 2.89 ≈ 22.49.
                double sgg = (float) Integer.valueOf(sg) / 100;
                double bmi = Integer.valueOf(tz) / (sgg * sgg);
                // The computed BMI is shown at once, before the server answers the upload.
                mBmi.setText(bmi + "");
                HealthyListBean bean = new HealthyListBean();
                bean.setAge(Integer.valueOf(nl));
                bean.setBmi(bmi);
                bean.setGender(mSelectXb);
                bean.setHeight(Integer.valueOf(sg));
                bean.setWeight(Integer.valueOf(tz));
                // Gender is whatever mSelectXb holds at this point, either the loaded value or the
                // last dialog choice.
                uploadHealthyData(bean);
            }
            break;
            case R.id.healthy_xb_id:
                showSelectXb();
                break;
        }

        super.click(v);
    }

    /**
     * Posts one record as JSON; only a 200 response triggers requestData, which reloads the form
     * and redraws the chart.
     */
    private void uploadHealthyData(HealthyListBean bean) {
        PostRequest rt = OkGo.post("https://api.app.example:86/healthy")
                .upJson(Convert.toJson(bean))
                .tag("healthy");
        rt.execute(new StringResponeListener() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    requestData();
                }
            }
        });
    }
}
