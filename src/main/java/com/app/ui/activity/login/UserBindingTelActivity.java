/*
 * Collects a phone number, a password and, when needed, a verification code to bind a third-party
 * login, using the "url" and "_data" extras from its launching intent. Typing is watched: at 11 or
 * more characters a lookup runs, and a 404 reply reveals the code row, while shorter text hides it
 * again. The bind button validates the visible fields and wraps the third-party credentials and a
 * nested UserLoginRequest into one UserBindingTelRequest. That request is posted to the users
 * endpoint plus the url suffix. A 200 reply stores the token, opens the main screen and closes the
 * activity registered as "UserBindingClickActivity".
 */
package com.app.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.UserBindingTelRequest;
import com.app.bean.user.UserLoginInfo;
import com.app.bean.user.UserLoginRequest;
import com.app.bean.user.UserOtherRequetBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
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

public class UserBindingTelActivity extends BaseActivity<UserLoginInfo> implements TextWatcher {
    /**
     * Phone field; this activity is its TextWatcher, so each edit reaches afterTextChanged.
     */
    private EditText mTel;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mTel = (EditText) findView(R.id.user_login_tel_id);
        mTel.addTextChangedListener(this);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_binding_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Tagged with this activity, so onDestroy cancels it; the result arrives in onSuccess below.
     */
    protected void requestData(UserBindingTelRequest bean){
        OkGo.post("https://api.example:86/users" + getIntent().getStringExtra("url"))
                .tag(this)
                .upJson(Convert.toJson(bean))
                .execute(new HttpResponeListener<UserLoginInfo>(new TypeToken<UserLoginInfo>() { }, this));
        super.requestData();
    }

    /**
     * 判断手机号是否注册
     */
    private void userTelIsRegister(String code){
        // The value passed as code is placed in the path; tagged "is", so the cancelTag(this) in
        // onDestroy does not reach it.
        OkGo.get("https://api.example:86/users/" +code+ "/exists")
                .tag("is")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The response is checked for null before its code is read; only a 404
                        // makes the code row visible, and the base handler still runs afterwards.
                        if(response != null && response.code()==404){
                            UserBindingTelActivity.this.findViewById(R.id.user_binding_main_code_root_id).setVisibility(View.VISIBLE);
                        }
                        super.onError(call, response, e);
                    }
                });
    }
    @Override
    public void onSuccess(UserLoginInfo info, Call call, Response response) {
        super.onSuccess(info, call, response);
        if (response.code() == 200) {
            SharedPreferencesUtil.getInstance().setToken(info.getToken());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            DebugUntil.createInstance().toastStr("登录成功");
            startMyActivity(JmjsMainActivity.class);
            finish();
            // Closes the activity that UserBindingClickActivity registered under this name.
            ActivityCollector.destoryActivity("UserBindingClickActivity");
        }
    }
    @Override
    public void click(View v) {
        switch (v.getId()){
            /**
             * 绑定手机号
             */
            case R.id.user_login_click_id :
                EditText tel=(EditText) findView(R.id.user_login_tel_id);
                EditText pwd=(EditText) findView(R.id.user_login_pwd_id);
                EditText code=(EditText) findView(R.id.user_register_code_txt_id);
                // Fields are checked in the order phone, password, code; the first empty one shows
                // a toast and returns, which also skips super.click(v).
                if(StringUtil.isEmptyString(tel.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if(StringUtil.isEmptyString(pwd.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }
                // The code is required only while its row is shown, that is after a 404 lookup.
                if(findViewById(R.id.user_binding_main_code_root_id).getVisibility() == View.VISIBLE){
                    String cs=code.getText().toString();
                    if(StringUtil.isEmptyString(cs)){
                        DebugUntil.createInstance().toastStr("请输入验证码");
                        return;
                    }
                }
                UserBindingTelRequest br=new UserBindingTelRequest();
                // Same "_data" extra that UserLoginMainActivity stores on a 401; without it data
                // is null and the getters throw.
                UserOtherRequetBean data= (UserOtherRequetBean) getIntent().getSerializableExtra("_data");
                // The code text is sent even when its row is hidden, so it may be empty.
                br.setCode(code.getText().toString());
                br.setExpires(data.getExpires());
                br.setOpenID(data.getOpenID());
                br.setToken(data.getToken());
                UserLoginRequest bean=new UserLoginRequest();
                bean.setPassword(pwd.getText().toString());
                bean.setMobile(tel.getText().toString());
                br.setUser(bean);
                requestData(br);
                break;
            /**
             * 验证码
             */
            case R.id.user_register_tel_code_id :
                // mTel is the same view fetched as tel above, both by user_login_tel_id.
                if(StringUtil.isEmptyString(mTel.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(mTel.getText().toString());
                break;
            /**
             * 忘记密码
             */
            case R.id.user_login_forget_click_id :
                startMyActivity(UserForgetPwdActivity.class);
                break;
        }
        super.click(v);
    }

    /**
     * 发送验证码
     * @param code
     */
    private void sendCode(String code){
        // The number is put into the path; tagged "code", so onDestroy's cancelTag(this) does not
        // cancel it.
        OkGo.get("https://api.example:86/users/" +code+ "/register")
                .tag("code")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The custom progress dialog is dismissed only on a 200 reply.
                        if(response.code()==200){
                            DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                            UserBindingTelActivity.this.dissmisCustomProgressDialog();
                        }
                    }
                });
        super.requestData();
    }
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit once the text has 11 or more characters, so typing a 12th character
        // queries again; 10 characters or fewer hide the code row.
        if(s.length()>=11){
            userTelIsRegister(mTel.getText().toString());
        }else{
            findViewById(R.id.user_binding_main_code_root_id).setVisibility(View.GONE);
        }
    }
}
