/*
 * Registers a new account in two steps on one screen. Step one sends a verification code to a
 * phone number, then checks the phone and code; a 200 reply to that check (tag "yz") hides the
 * first panel and shows the second. In step two the user picks an avatar and a nickname, and the
 * same button submits a multipart register request. The avatar path runs from the Album picker to
 * onAction, then through a Durban crop (request code 300), and onActivityResult stores the cropped
 * file path in mFace's tag for upload. Requests are told apart by the string tags "code", "yz" and
 * "register".
 */
package com.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.app.bean.user.UserLoginInfo;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UserRegisterTelActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    /**
     * mRoot1 holds the phone, code and password fields and mRoot2 holds the avatar and nickname.
     * Exactly one is visible at a time, and that visibility is the only record of which step the
     * user is on.
     */
    private LinearLayout mRoot1, mRoot2;
    private Button mClickButton;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRoot1 = (LinearLayout) findView(R.id.user_register_tel_root_id);
        mRoot2 = (LinearLayout) findView(R.id.user_register_nick_root_id);
        mClickButton = (Button) findView(R.id.user_register_click_id);
        mFace = (ImageView) findView(R.id.user_register_face_id);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_register_tel_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // The title back button does what onBackPressed does: from step two it returns to step
            // one, otherwise it opens the login screen and finishes this one.
            case R.id.app_title_back_root:
                if (mRoot2.getVisibility() == View.VISIBLE) {
                    mRoot1.setVisibility(View.VISIBLE);
                    mRoot2.setVisibility(View.GONE);
                    mClickButton.setText("注册");
                } else {
                    startMyActivity(UserLoginMainActivity.class);
                    finish();
                }
                break;
            // Sending a code needs only the phone field; the reply is routed by the "code" tag.
            case R.id.user_register_tel_code_id:
                EditText code = (EditText) findView(R.id.user_register_tel_txt_id);
                if (StringUtil.isEmptyString(code.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                }
                sendCode(code.getText().toString());
                break;
            case R.id.user_register_click_id:
                // In step one all three fields are required, but only the phone and code are sent
                // for verification. The password stays in its field, which is still in the layout
                // while hidden, and requestRegister reads it again later.
                if (mRoot1.getVisibility() == View.VISIBLE) {
                    EditText telcode = (EditText) findView(R.id.user_register_tel_txt_id);
                    EditText telcode2 = (EditText) findView(R.id.user_register_code_txt_id);
                    EditText telpwd = (EditText) findView(R.id.user_register_pwd_txt_id);
                    if (StringUtil.isEmptyString(telcode.getText().toString())) {
                        DebugUntil.createInstance().toastStr("请输入手机号");
                        return;
                    }
                    if (StringUtil.isEmptyString(telcode2.getText().toString())) {
                        DebugUntil.createInstance().toastStr("请输入验证码");
                        return;
                    }
                    if (StringUtil.isEmptyString(telpwd.getText().toString())) {
                        DebugUntil.createInstance().toastStr("请输入密码");
                        return;
                    }
                    sendCodeYZ(telcode.getText().toString(), telcode2.getText().toString());
                } else {
                    // In step two the button submits the full registration.
                    requestRegister();
                }
                break;
            case R.id.user_register_face_id:
                // Opens the picker with request code 200 and a single selection. The result
                // arrives in onAction, not in onActivityResult.
                Album.image(UserRegisterTelActivity.this) // 选择图片。
                        .multipleChoice()
                        .requestCode(200)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .onResult(UserRegisterTelActivity.this)
                        .start();
                break;
        }
    }

    /**
     * Re-reads every field, including the hidden step-one fields. The checks run in order: phone,
     * code, password, avatar, nickname. The first one that fails shows a toast and stops.
     */
    private void requestRegister() {
        EditText telcode = (EditText) findView(R.id.user_register_tel_txt_id);
        EditText telcode2 = (EditText) findView(R.id.user_register_code_txt_id);
        EditText telpwd = (EditText) findView(R.id.user_register_pwd_txt_id);
        EditText telnick = (EditText) findView(R.id.user_register_nick_txt_id);
        if (StringUtil.isEmptyString(telcode.getText().toString())) {
            DebugUntil.createInstance().toastStr("请输入手机号");
            return;
        }
        if (StringUtil.isEmptyString(telcode2.getText().toString())) {
            DebugUntil.createInstance().toastStr("请输入验证码");
            return;
        }
        if (StringUtil.isEmptyString(telpwd.getText().toString())) {
            DebugUntil.createInstance().toastStr("请输入密码");
            return;
        }
        // The tag is set only after a successful crop in onActivityResult, so null means no avatar
        // has been cropped yet.
        if (mFace.getTag() == null) {
            DebugUntil.createInstance().toastStr("请选择头像");
            return;
        }
        if (StringUtil.isEmptyString(telnick.getText().toString())) {
            DebugUntil.createInstance().toastStr("请输入昵称");
            return;
        }
        requestData(telcode.getText().toString(), telcode2.getText().toString(), telpwd.getText().toString(), telnick.getText().toString());
    }


    protected void requestData(String tel, String code, String pwd, String nick) {
        // Sends a multipart form with the avatar as a File built from the tagged path. An inline
        // HttpListener handles the reply instead of the activity, so the activity's tag-based
        // onSuccess never sees it. Both a non-200 success and onError go to error(response). The
        // cache, after and parse callbacks are left empty.
        OkGo.<UserLoginInfo>post("https://v2.api.app.example:86/" + "users/register").tag("register").
                params("mobile", tel).
                params("code", code).params("password", pwd).
                params("nick", nick).
                params("face", new File((String) mFace.getTag())).
                execute(new HttpResponeListener<>(new TypeToken<UserLoginInfo>() {
                }, new HttpListener<UserLoginInfo>() {
                    @Override
                    public void onSuccess(UserLoginInfo response, Call call, Response response1) {
                        // A 200 reply sends the user to the login screen and closes registration;
                        // any other code is treated as an error.
                        if (response1.code() == 200) {
                            DebugUntil.createInstance().toastStr("注册成功,去登录吧");
                            startMyActivity(UserLoginMainActivity.class);
                            finish();
                        } else {
                            error(response1);
                        }
                    }

                    @Override
                    public void onCacheSuccess(UserLoginInfo response, Call call) {

                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }

                    @Override
                    public void onAfter(UserLoginInfo userLoginInfo, Exception e) {

                    }

                    @Override
                    public void parseError(Call call, Exception e) {

                    }
                }));
    }

    private ImageView mFace;
    /**
     * Holds the latest picker result; cropImageView reads only its first entry.
     */
    private ArrayList<AlbumFile> mSelectFace;

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        // Every picker result leads straight into cropping.
        mSelectFace = result;
        cropImageView();
    }

    private void cropImageView() {

        // Crops the first selected image to a 1:1 square of at most 300×300 pixels at quality 90.
        // The output goes to the given folder and returns through onActivityResult with request
        // code 300.
        Durban.with(this)
                // 标题。
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar)) // StatusBar 颜色。
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar)) // Toolbar 颜色。
                .inputImagePaths(mSelectFace.get(0).getPath()) // 原图。

                // 裁剪后的图片输出的文件夹路径。
                .outputDirectory("/sdcard/jmjs/")
                // 最大宽高，单位像素。
                .maxWidthHeight(300, 300)
                // 宽高比。
                .aspectRatio(1, 1)
                // 压缩格式。
                .compressFormat(0)
                // 图片压缩后的质量，区间在 0 - 100，越高图片体积越大。
                .compressQuality(90)
                // 手势。
                .gesture(3)
                // 控制。
                .controller(Controller.newBuilder()
                        .enable(false)
                        .rotation(true)
                        .rotationTitle(true)
                        .scale(true)
                        .scaleTitle(true)
                        .build())
                .requestCode(300)
                // 开始执行裁剪。
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop result (300) is handled here; the picker's code 200 is delivered through
        // the Album callback instead.
        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> mImageList = Durban.parseResult(data);
                    if (mImageList != null && mImageList.size() > 0) {
                        mFace.setTag(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), mFace);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendCode(String tel) {
        // The phone number is part of the URL path. The "code" tag lets onSuccess show the "sent"
        // toast for this reply.
        OkGo.<String>get("https://v2.api.app.example:86/" + "users/" + tel + "/register").tag("code").execute(new HttpResponeListener<>(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    private void sendCodeYZ(String tel, String code) {
        // Both the phone and the code are placed in the URL path. The "yz" tag makes a 200 reply
        // switch the screen to step two.
        OkGo.<String>get("https://v2.api.app.example:86/" + "users/register/" + tel + "/" + code).tag("yz").execute(new HttpResponeListener<>(new TypeToken<String>() {
        }, this));
    }

    @Override
    public void onSuccess(String response, Call call, Response response1) {
        super.onSuccess(response, call, response1);
        // Both GET replies share this handler, which tells them apart by the tag object passed to
        // tag() when the request was built. A reply that is not 200 changes nothing here.
        if (call != null && call.request() != null) {
            if (response1.code() == 200) {
                if (call.request().tag().equals("yz")) {
                    mRoot1.setVisibility(View.GONE);
                    mRoot2.setVisibility(View.VISIBLE);
                    mClickButton.setText("注册");
                } else if (call.request().tag().equals("code")) {
                    if (response1.code() == 200) {
                        DebugUntil.createInstance().toastStr("发送成功，请注意查收！");
                    }
                }
            }
        }
    }

    @Override
    public void onError(Call call, Response response, Exception exception) {
        super.onError(call, response, exception);
    }

    @Override
    public void onBackPressed() {
        // In step two, back returns to step one instead of leaving. In step one it opens the login
        // screen before the default back handling finishes this activity.
        if (mRoot2.getVisibility() == View.VISIBLE) {
            mRoot1.setVisibility(View.VISIBLE);
            mRoot2.setVisibility(View.GONE);
            mClickButton.setText("注册");
        } else {
            startMyActivity(UserLoginMainActivity.class);
            super.onBackPressed();
        }
    }
}
