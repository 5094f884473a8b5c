/*
 * Profile edit page. On create it finds the nickname field and asks BaseActivity for the user
 * info, and the info callback fills in the avatar and the nickname. Saving trims the nickname and
 * rejects an empty one. It then sends the nickname as JSON in a PUT request tagged with this
 * activity. On success it stores the nickname in shared preferences and closes the page. A failure
 * is passed to the base error handler.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserInfoBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料修改：显示头像，修改昵称
 */
public class JmjsUserSettingActivity extends BaseActivity<String> {

    private EditText mNick;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The field must be found before getUserInfo runs, because callUserInfo writes into mNick
        // when the user info arrives.
        mNick = (EditText) findView(R.id.user_setting_nick_id);
        getUserInfo();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_user_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    /**
     * Shows the face and the nick from the bean first, then passes the same bean on to
     * BaseActivity's own handling.
     */
    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        ThisAppApplication.downLoadImageUserFace(infoBean.getFace(), (ImageView) findView(R.id.user_setting_face_id));
        mNick.setText(infoBean.getNick());
        super.callUserInfo(infoBean);
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.user_setting_save_click_id) {
            final String nick = mNick.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty and stops
            // here with a toast.
            if (StringUtil.isEmptyString(nick)) {
                DebugUntil.createInstance().toastStr("请输入昵称");
                return;
            }
            Map<String, String> body = new HashMap<>();
            body.put("nick", nick);
            shouCustomProgressDialog();
            // The tag ties the request to this activity, so OkGo can cancel it by that tag.
            OkGo.put("https://api.example:86/users")
                    .tag(this)
                    .upJson(Convert.toJson(body))
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dissmisCustomProgressDialog();
                            // The trimmed nickname is stored locally only after the server accepts
                            // it, and only then does the page close.
                            SharedPreferencesUtil.getInstance().setUserNick(nick);
                            DebugUntil.createInstance().toastStr("保存成功");
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            error(response);
                        }
                    });
        }
        // super.click runs for every clicked view, including after the save branch has started its
        // request, so the base class's click handling is never skipped.
        super.click(v);
    }
}
