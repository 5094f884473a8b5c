/*
 * Hosts both the login and the register screens, picking the layout from the "type" extra, and
 * runs third-party login through ShareSDK. showAuth clears any saved authorization and asks the
 * platform for the user. onComplete turns the reply into a UserOtherRequetBean, and uploadOther
 * posts it to the users endpoint under "/login/" plus the platform type. A 200 reply saves the
 * token and opens the main screen. A 401 reply sends the saved path and credentials to
 * UserBindingTelActivity to bind a phone. Switching between login and register finishes this
 * instance and starts a new one with a different "type".
 */
package com.app.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.app.bean.user.UserLoginInfo;
import com.app.bean.user.UserOtherRequetBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.utils.ActivityCollector;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class UserLoginMainActivity extends BaseActivity<UserLoginInfo> implements PlatformActionListener {
    /**
     * Created on first use by showProgressDialog and reused; shown while a third-party login is
     * running.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set by uploadOther and read in error, so a 401 can forward the same credentials and path;
     * both stay null until a third-party login completes.
     */
    private UserOtherRequetBean mUserOtherRequetBean;
    private String mUrl;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ActivityCollector.addDestoryActivity(this, "UserLoginMainActivity");
        // A "logout" extra of 1 shows the forced-offline notice once on create.
        if(getIntent().getIntExtra("logout",0)==1){
            showLogoMessage();
        }
    }

    @Override
    protected int getActivitylayout() {
        // Type 1 selects the register layout and any other or missing value gives the login
        // layout, so both modes share the click handler below.
        return getIntent().getIntExtra("type", 0)==1 ? R.layout.user_register_main_layout : R.layout.user_login_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.app_title_back_root :
                onBackPressed();
                break;
            /**
             * 微信登录
             */
            case R.id.user_login_wx_click_id :
                showAuth("Wechat");
                break;
            /**
             *QQ登录
             */
            case R.id.user_login_qq_click_id :
                showAuth("QQ");
                break;
            /**
             * 登录手机
             */
            case R.id.user_login_tel_click_id :
                startMyActivity(UserLoginTelActivity.class);
                break;
            /**
             * 注册
             */
            case R.id.user_login_register_click_id :
                startMyActivity(UserRegisterTelActivity.class);
                finish();
                break;
            case R.id.register_fwtk_click_id :
                Intent serviceIntent=new Intent();
                serviceIntent.putExtra("type", "service");
                serviceIntent.putExtra("title", "服务条款");
                startMyActivity(serviceIntent,AbortDetailActivity.class);
                break;
            case R.id.register_ystk_click_id :
                Intent privacyIntent=new Intent();
                privacyIntent.putExtra("type", "privacy");
                privacyIntent.putExtra("title", "隐私条款");
                startMyActivity(privacyIntent,AbortDetailActivity.class);
                break;
            case R.id.user_login_register_wx_click_id :
                showAuth("Wechat");
                break;
            case R.id.user_login_register_qq_click_id :
                showAuth("QQ");
                break;
            // Restarts this activity in register mode with type 1; onBackPressed returns to login
            // mode the same way.
            case R.id.user_login_zc_click_id :
                finish();
                Intent intent=new Intent();
                intent.putExtra("type",1);
                startMyActivity(intent,UserLoginMainActivity.class);
                break;
        }
        super.click(v);
    }

    @Override
    public void onBackPressed() {
        // In register mode, back starts a fresh login-mode instance; otherwise the base handling
        // runs.
        if(getIntent().getIntExtra("type", 0)==1){
            finish();
            Intent intent=new Intent();
            startMyActivity(intent,UserLoginMainActivity.class);
        }else{
            super.onBackPressed();
        }
    }

    private void showAuth(String type) {
        showProgressDialog();
        Platform weibo = ShareSDK.getPlatform(type);
        // Any still-valid saved authorization is removed first, and the listener is set before
        // showUser so the result reaches onComplete, onCancel or onError.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        weibo.setPlatformActionListener(this);
        weibo.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dissmissProgressDialog();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

        if (platform != null) {
            PlatformDb platDB = platform.getDb();
            if (platDB != null) {
                String token = platDB.getToken();                            //获取授权token
                String uid = platDB.getUserId();
                UserOtherRequetBean login=new UserOtherRequetBean();
                /**
                 * 登录类型
                 */
                String name=platDB.getPlatformNname();
                // Maps the platform name to the type string used in the login path, e.g. "Wechat"
                // gives "wechat"; any other name leaves it empty and the path ends in "/login/".
                String type="";
                if(name.equals("QQ")){
                    type="qq";
                }else if(name.equals("Wechat")){
                    type="wechat";
                }else if(name.equals("SinaWeibo")){
                    type="weibo";
                }
                // The platform's expiry time is divided by 1000 and cast to int, e.g. 90000
                // becomes 90.
                login.setExpires((int)(platDB.getExpiresTime()/1000));
                login.setOpenID(uid);
                login.setToken(token);
                // The progress dialog stays open until onSuccess or error answers this request.
                uploadOther(login,type);
            }
            // The platform account is removed after its data is read, whether or not a PlatformDb
            // was found.
            platform.removeAccount(true);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        dissmissProgressDialog();
    }

    private void uploadOther(UserOtherRequetBean data,String type) {
        mUserOtherRequetBean=data;
        mUrl="/login/"+type;
        OkGo.post("https://api.example:86/users" + mUrl)
                .tag(this)
                .upJson(Convert.toJson(data))
                .execute(new HttpResponeListener<UserLoginInfo>(new TypeToken<UserLoginInfo>() { }, this));
    }
    @Override
    public void onSuccess(UserLoginInfo info, Call call, Response response) {
        // The dialog closes before the status check, so it goes away for every status that reaches
        // here.
        dissmissProgressDialog();
        if (response.code() == 200) {
            SharedPreferencesUtil.getInstance().setToken(info.getToken());
            SharedPreferencesUtil.getInstance().setIsLogin(true);
            DebugUntil.createInstance().toastStr("登录成功");
            startMyActivity(JmjsMainActivity.class);
            finish();
        }
        // Unlike in the binding screens, the base onSuccess runs after the login handling here.
        super.onSuccess(info, call, response);
    }
    @Override
    public void error(Response response) {
        dissmissProgressDialog();
        super.error(response);
        // unbound third-party account: go bind a phone number
        if(response != null && response.code()==401){
            // The path and bean go under the "url" and "_data" keys that UserBindingTelActivity
            // reads.
            Intent in=new Intent();
            in.putExtra("url",mUrl);
            in.putExtra("_data",mUserOtherRequetBean);
            startMyActivity(in,UserBindingTelActivity.class);
            finish();
        }
    }
    private void showProgressDialog(){
        if (mProgressDialog == null ) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("正在调用第三方登录，请稍候...");
                mProgressDialog.setCanceledOnTouchOutside(false);
                // Back can cancel the dialog, but a touch outside it cannot.
                mProgressDialog.setCancelable(true);
            }
        }
        // Shown only if not already visible, so repeated clicks reuse one dialog.
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    private void dissmissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    private void showLogoMessage(){
        new CircleDialog.Builder(this)
                .setTitle("请注意账号安全")
                .setText("您的账号在另一地点登录,您已被迫下线")
                .setPositive("确定", null)
                .show();
    }
}
