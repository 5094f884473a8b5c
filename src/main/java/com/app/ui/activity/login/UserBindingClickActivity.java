/*
 * Offers two ways to bind a third-party login to an account, reading the "url" path suffix and the
 * serialized "_data" credentials from its launching intent. The phone option forwards both extras
 * unchanged to UserBindingTelActivity. The one-click option posts the credentials straight to the
 * users endpoint plus that suffix. A 200 reply through onSuccess stores the token, marks the user
 * logged in and opens the main screen. The activity registers under the name
 * "UserBindingClickActivity", which both this class and UserBindingTelActivity use to close it
 * after a successful bind.
 */
package com.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.bean.user.UserBindingTelRequest;
import com.app.bean.user.UserLoginInfo;
import com.app.bean.user.UserOtherRequetBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.utils.ActivityCollector;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class UserBindingClickActivity extends BaseActivity<UserLoginInfo> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ActivityCollector.addDestoryActivity(this, "UserBindingClickActivity");
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_binding_tel_click_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            /**
             * 手机号绑定
             */
            case R.id.user_login_register_wx_click_id :
                Intent in=new Intent();
                in.putExtra("url", getIntent().getStringExtra("url"));
                in.putExtra("_data",getIntent().getSerializableExtra("_data"));
                startMyActivity(in,UserBindingTelActivity.class);
                break;
            /**
             * 一键绑定
             */
            case R.id.user_login_register_qq_click_id :
                UserBindingTelRequest br=new UserBindingTelRequest();
                // Requires the "_data" extra to hold a UserOtherRequetBean; without it data is
                // null and the getters below throw.
                UserOtherRequetBean data= (UserOtherRequetBean) getIntent().getSerializableExtra("_data");
                br.setExpires(data.getExpires());
                br.setOpenID(data.getOpenID());
                br.setToken(data.getToken());
                requestData(br);
                break;
        }
        super.click(v);
    }

    protected void requestData(UserBindingTelRequest bean){
        // Tagged with this activity and answered through HttpResponeListener, which hands the
        // parsed UserLoginInfo to this activity's onSuccess.
        OkGo.post("https://api.example:86/users" + getIntent().getStringExtra("url"))
                .tag(this)
                .upJson(Convert.toJson(bean))
                .execute(new HttpResponeListener<UserLoginInfo>(new TypeToken<UserLoginInfo>() { }, this));
        super.requestData();
    }
    @Override
    public void onSuccess(UserLoginInfo info, Call call, Response response) {
        super.onSuccess(info, call, response);
        // Any other status leaves the user on this screen after the base handling.
        if (response.code() == 200) {
            SharedPreferencesUtil.getInstance().setToken(info.getToken());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            DebugUntil.createInstance().toastStr("登录成功");
            startMyActivity(JmjsMainActivity.class);
            finish();
            ActivityCollector.destoryActivity("UserBindingClickActivity");
        }
    }
    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
