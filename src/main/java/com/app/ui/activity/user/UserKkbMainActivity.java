/*
 * Shows the user's balance and lets the user submit a withdrawal amount. On create, the title
 * bar's right button is shown and labelled, and getUserKkbInfo writes the fetched balance into
 * user_jf_main_num_id. Tapping the withdraw view reads that TextView back to decide whether to
 * open the amount dialog. The dialog's confirm callback passes the typed text to getUserKkbObtain,
 * which validates it, sends it and, on HTTP 200, fetches the balance again so the shown number
 * updates. The right title button opens UserKkbHistoryActivity.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.maple.msdialog.AlertEditDialog;

import okhttp3.Call;
import okhttp3.Response;

public class UserKkbMainActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.app_title_right_id)).setText("明细");
        getUserKkbInfo();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_kkb_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "提现";
    }

    /**
     * Handles three view ids here; any other id falls through to the base click handler.
     */
    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            startMyActivity(UserKkbHistoryActivity.class);
        } else if (v.getId() == R.id.user_jf_main_obtain_id) {
            TextView kkb = (TextView) findView(R.id.user_jf_main_num_id);
            String txt = kkb.getText().toString();
            // The text is whatever the last fetch wrote (getBalance() + ""), so parsing it is the
            // gate. "12.5" opens the dialog, while "0", empty text or any non-number all end in
            // the same toast.
            try {
                double d = Double.valueOf(txt);
                if (d > 0) {
                    // 弹出输入框
                    edittextDialog();
                } else {
                    DebugUntil.createInstance().toastStr("无酷可币可提现");
                }
            } catch (Exception e) {
                DebugUntil.createInstance().toastStr("无酷可币可提现");
            }
        } else {
            super.click(v);
        }
    }

    /**
     * Cancel has a null listener, so only confirm leads to a request. Confirm passes the raw
     * entered string to getUserKkbObtain, which does the validation.
     */
    private void edittextDialog() {
        AlertEditDialog dialog = new AlertEditDialog(this);
        dialog.setMessage("请输入提现金额")
                .setLeftButton("取消", null)
                .setRightButton("确定", new AlertEditDialog.EditTextCallListener() {
                    @Override
                    public void callBack(String s) {
                        getUserKkbObtain(s);
                    }
                }).show();
    }

    /**
     * Fetches the balance and writes it into the TextView that click() later parses. A response
     * that converts to null leaves the old text in place. The "integral" tag lets OkGo cancel this
     * request by tag.
     */
    private void getUserKkbInfo() {
        ((GetRequest) OkGo.get("https://v2.api.sample.example:86/users/currency")
                .tag("integral"))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                        if (integralInfoBean != null) {
                            TextView kkb = (TextView) UserKkbMainActivity.this.findView(R.id.user_jf_main_num_id);
                            kkb.setText(integralInfoBean.getBalance() + "");
                        }
                    }
                });
    }

    private void getUserKkbObtain(String num) {
        // Input that AppConfig.isNumeric rejects stops here with no request sent. Accepted input
        // is appended to the query string unchanged.
        if (!AppConfig.isNumeric(num)) {
            DebugUntil.createInstance().toastStr("请输入正确的提现数字！");
            return;
        }
        ((GetRequest) OkGo.get("https://v2.api.sample.example:86/users/currency/obtain?amount="+num)
                .tag("obtain"))
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a 200 status shows the success toast and reloads the balance.
                        // error(response) is called afterwards for every response that reaches
                        // onSuccess.
                        if(response.code()==200)
                        {
                            DebugUntil.createInstance().toastStr("申请提现成功！");
                            getUserKkbInfo();
                        }
                        UserKkbMainActivity.this.error(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        UserKkbMainActivity.this.error(response);
                        super.onError(call, response, e);
                    }
                });
    }
}
