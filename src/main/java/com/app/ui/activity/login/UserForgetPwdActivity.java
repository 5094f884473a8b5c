/*
 * Resets a password from a phone number, a verification code and a new password. The code button
 * sends a GET to the users endpoint's reset path for the typed number, tagged "code". The reset
 * button sends the three fields as JSON in a PUT tagged "forget". Both replies come back through
 * HttpResponeListener to the single onSuccess, which tells them apart by the request tag: "code"
 * shows a sent toast, and "forget" shows a done toast and closes the screen.
 */
package com.app.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.UserForgetRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserForgetPwdActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_forget_pwd_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            /**
             * 重置密码
             */
            case R.id.user_register_click_id :
                EditText tel=(EditText) findView(R.id.user_register_tel_txt_id);
                EditText code=(EditText) findView(R.id.user_register_code_txt_id);
                EditText pwd=(EditText) findView(R.id.user_register_pwd_txt_id);
                // Checks phone, code, then password; the first empty one toasts and returns,
                // skipping super.click(v).
                if(StringUtil.isEmptyString(tel.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                if(StringUtil.isEmptyString(code.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入验证码");
                    return;
                }
                if(StringUtil.isEmptyString(pwd.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入密码");
                    return;
                }
                UserForgetRequest bean=new UserForgetRequest();
                bean.setCode(code.getText().toString());
                bean.setMobile(tel.getText().toString());
                bean.setPassword(pwd.getText().toString());
                requestData(bean);
                break;
            /**
             * 验证码
             */
            case R.id.user_register_tel_code_id :
                EditText telTxt=(EditText) findView(R.id.user_register_tel_txt_id);
                // Only the phone number is needed to request a code.
                if(StringUtil.isEmptyString(telTxt.getText().toString())){
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(telTxt.getText().toString());
                break;
        }
        super.click(v);
    }

    /**
     * 发送验证码
     * @param code
     */
    private void sendCode(String code){
        // The value named code is the phone number, placed in the path.
        OkGo.get("https://api.example:86/users/" +code+ "/reset")
                .tag("code")
                .execute(new HttpResponeListener<String>(new TypeToken<String>() { },this));
        super.requestData();
    }

    protected void requestData(UserForgetRequest bean){
        // Unlike sendCode, the phone number goes in the JSON body rather than the path.
        OkGo.put("https://api.example:86/users/reset")
                .tag("forget")
                .upJson(Convert.toJson(bean))
                .execute(new HttpResponeListener<String>(new TypeToken<String>() { }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String result, Call call, Response response) {
        super.onSuccess(result,call,response);
        // Both requests set a string tag, so tag() is non-null here and equals picks the branch;
        // any non-200 status does nothing beyond the base handler.
        if(call!=null&&call.request()!=null){
            if(response.code()==200){
                if(call.request().tag().equals("code")){
                    if(response.code()==200){
                        DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                    }
                }else if(call.request().tag().equals("forget")){
                    if(response.code()==200){
                        DebugUntil.createInstance().toastStr("修改成功，去登陆吧！");
                        // Closes the form after a successful reset, returning to the previous
                        // screen.
                        finish();
                    }
                }
            }

        }
    }
}
