/*
 * Binds a phone number, or changes it when the intent extra "bd" is true, which also shows the
 * old-number field. Sending a code and confirming are two requests that report to this same
 * listener, and onSuccess tells them apart by request tag. A "code" reply starts a countdown on
 * the send button; a "bind" reply stores the new number and finishes the screen.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.bean.user.UserBindRequest;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.CountDownButtonHelper;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserBindingTelActivity  extends BaseActivity<String> {

    private EditText mTel,mCode,mYtel;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // "bd" defaults to false, which leaves the old-number row's visibility to the layout.
        boolean bd = getIntent().getBooleanExtra("bd",false);
        if(bd)
            findViewById(R.id.binding_before_tel_root_id).setVisibility(View.VISIBLE);
        mCode = (EditText) findView(R.id.binding_code_id);
        mYtel = (EditText) findView(R.id.binding_before_tel_id);
        mTel = (EditText) findView(R.id.binding_tel_id);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_binding_tel_layout;
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    public void click(View v) {
    switch (v.getId()){
        case R.id.binding_confirm_id:

            String ytel = mYtel.getText().toString();
            String tel = mTel.getText().toString();
            String code = mCode.getText().toString();
            // The old number is required only while its row is visible. The checks run in order
            // (old number, new number, code) and stop at the first empty field.
            if(StringUtil.isEmptyString(ytel)&&findViewById(R.id.binding_before_tel_root_id).getVisibility()==View.VISIBLE) {
                DebugUntil.createInstance().toastStr("请输入原手机号");
                return;
            }
            if(StringUtil.isEmptyString(tel)) {
                DebugUntil.createInstance().toastStr("请输入手机号");
                return;
            }
            if(StringUtil.isEmptyString(code)) {
                DebugUntil.createInstance().toastStr("请输入验证码");
                return;
            }
            UserBindRequest bean = new UserBindRequest();
            bean.setCode(code);
            bean.setMobile(tel);
            // When the old-number row is hidden, mobile_o carries the hidden field's text.
            bean.setMobile_o(ytel);
            requestData(bean);
            break;
        case R.id.binding_sendcode_id:
            String telr = mTel.getText().toString();
            if(StringUtil.isEmptyString(telr)) {
                DebugUntil.createInstance().toastStr("请输入手机号");
                return;
            }
            // The 11-digit length check applies only when sending a code, not on confirm.
            if(telr.length()!=11) {
                DebugUntil.createInstance().toastStr("请输入正确的手机号");
                return;
            }
            sendCode(telr);
            break;
    }
        super.click(v);
    }

    private void sendCode(String mobile){
        // The number is part of the URL path; the "code" tag routes the reply in onSuccess.
        OkGo.<String>get("https://service.example:86/users/"+mobile+"/register")
                .tag("code")
                .execute(new HttpResponeListener<String>(new TypeToken<String>(){},this));
    }

    private void requestData(UserBindRequest bean){
        OkGo.<String>put("https://service.example:86/users/mobile")
                .upJson(Convert.toJson(bean))
                .tag("bind")
                .execute(new HttpResponeListener<String>(new TypeToken<String>(){},this));
        super.requestData();
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        super.onSuccess(data, call, response);
        // Base handling runs first; then any reply without a request, or with a non-200 status, is
        // ignored here.
        if(call==null||call.request()==null||response.code()!=200){
            return;
        }
        if(call.request().tag().equals("code")){
            if(response.code()==200){
                DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
            }
            // A new countdown helper is built for each successful send, with the button's label
            // and the arguments 60 and 1.
            CountDownButtonHelper helper = new CountDownButtonHelper((Button) findViewById(R.id.binding_sendcode_id), "获取验证码",
                    60, 1);
            helper.setType(-1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish(int position) {

                }
            });
            helper.start();

        }else if(call.request().tag().equals("bind")){
            if(response.code()==200){
                boolean bd = getIntent().getBooleanExtra("bd",false);
                if(bd){
                    DebugUntil.createInstance().toastStr("修改成功！");
                }else {
                    DebugUntil.createInstance().toastStr("绑定成功！");
                }
                // The new number is saved locally only after the server accepts it, and then the
                // screen closes.
                SharedPreferencesUtil.getInstance().setUserTel(mTel.getText().toString());
                finish();
            }
        }
    }
}
