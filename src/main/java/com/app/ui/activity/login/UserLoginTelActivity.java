/*
 * Signs a user in with phone number and password. The login button checks both fields, builds a
 * request bean and posts it as JSON, with this activity as the response listener. A 200 reply
 * stores the token and the logged-in flag, then opens the main screen and closes both this screen
 * and the one held under "UserLoginMainActivity". Each request is tagged with the activity so that
 * onDestroy can cancel whatever is still pending.
 */
package com.app.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.UserLoginInfo;
import com.app.bean.user.UserLoginRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.utils.ActivityCollector;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserLoginTelActivity extends BaseActivity<UserLoginInfo> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_login_tel_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View view) {
        // Each button is handled here first and then passed on to super.click. The early returns
        // on empty fields skip that final super.click call.
        switch (view.getId()) {
            case R.id.user_login_click_id:
                EditText tel = (EditText) findView(R.id.user_login_tel_id);
                EditText pwd = (EditText) findView(R.id.user_login_pwd_id);
                // The phone number is checked before the password, so only the first missing field
                // is reported.
                if (StringUtil.isEmptyString(tel.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if (StringUtil.isEmptyString(pwd.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }
                UserLoginRequest bean = new UserLoginRequest();
                bean.setPassword(pwd.getText().toString());
                bean.setMobile(tel.getText().toString());
                requestData(bean);
                break;
            case R.id.user_login_forget_click_id:
                startMyActivity(UserForgetPwdActivity.class);
                break;
        }
        super.click(view);
    }

    protected void requestData(UserLoginRequest bean) {
        // The tag ties this call to the activity for cancelTag in onDestroy. The reply is parsed
        // through the TypeToken into UserLoginInfo and delivered to this activity's onSuccess and
        // onError.
        OkGo.<UserLoginInfo>post("https://v2.api.app.example:86/" + "users/login").tag(this).upJson(Convert.toJson(bean)).execute(new HttpResponeListener<>(new TypeToken<UserLoginInfo>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(UserLoginInfo response, Call call, Response response1) {
        super.onSuccess(response, call, response1);
        // Only HTTP 200 stores the session and navigates; any other code does nothing here beyond
        // the base handling.
        if (response1.code() == 200) {
            SharedPreferencesUtil.getInstance().setToken(response.getToken());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            DebugUntil.createInstance().toastStr("登录成功");
            startMyActivity(JmjsMainActivity.class);
            finish();
            // The earlier login entry screen is destroyed by name through ActivityCollector, so
            // only the main screen remains after login.
            ActivityCollector.destoryActivity("UserLoginMainActivity");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still tagged with this activity before teardown, so their callbacks do
        // not reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
