/*
 * Shows five push switches. Four of them mirror the server's notice config, which is loaded by a
 * GET and written back by a PUT after each change. The fourth switch, mSwitch4, is local only: it
 * starts or stops JPush and keeps its state in SharedPreferences. Server values are applied with
 * listeners detached so that loading does not write back.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.jpush.android.api.JPushInterface;

import com.app.bean.push.PushInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsPushSettingActivity extends BaseActivity<PushInfoBean> implements CompoundButton.OnCheckedChangeListener {
    private Switch mSwitch1;
    private Switch mSwitch2;
    private Switch mSwitch3;
    private Switch mSwitch4;
    private Switch mSwitch5;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSwitch1 = (Switch) findView(R.id.setting_click_pl_push_id);
        mSwitch2 = (Switch) findView(R.id.setting_click_jy_push_id);
        mSwitch3 = (Switch) findView(R.id.setting_click_fs_push_id);
        mSwitch4 = (Switch) findView(R.id.setting_click_tz_push_id);
        mSwitch5 = (Switch) findView(R.id.setting_click_xx_push_id);
        mSwitch1.setOnCheckedChangeListener(this);
        mSwitch2.setOnCheckedChangeListener(this);
        mSwitch3.setOnCheckedChangeListener(this);
        mSwitch4.setOnCheckedChangeListener(this);
        mSwitch5.setOnCheckedChangeListener(this);
        // Listeners are already attached here. Checking mSwitch4 from its default unchecked state
        // fires onCheckedChanged, which resumes push and saves the same value again. Setting it to
        // false fires nothing.
        if (SharedPreferencesUtil.getInstance().getPushOpen()) {
            mSwitch4.setChecked(true);
        } else {
            mSwitch4.setChecked(false);
        }
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_push_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "推送设置";
    }

    @Override
    protected void requestData() {
        GetRequest request = OkGo.get("https://v2.api.service.example:86/users/notice/config")
                .tag(this);
        request.execute(new HttpResponeListener(new TypeToken<PushInfoBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(PushInfoBean info, Call call, Response response) {
        if (info != null) {
            // Listeners are removed while the server values are applied, so that these setChecked
            // calls do not trigger a PUT. mSwitch4 is left out because it is not set from the
            // server.
            mSwitch1.setOnCheckedChangeListener(null);
            mSwitch2.setOnCheckedChangeListener(null);
            mSwitch3.setOnCheckedChangeListener(null);
            mSwitch5.setOnCheckedChangeListener(null);
            // The server uses 1 for on. Any other value shows as off.
            mSwitch1.setChecked(info.getAt() == 1);
            mSwitch2.setChecked(info.getLike() == 1);
            mSwitch3.setChecked(info.getFollow() == 1);
            mSwitch5.setChecked(info.getMessage() == 1);
            mSwitch1.setOnCheckedChangeListener(this);
            mSwitch2.setOnCheckedChangeListener(this);
            mSwitch3.setOnCheckedChangeListener(this);
            mSwitch5.setOnCheckedChangeListener(this);
        }
        super.onSuccess(info, call, response);
    }

    private void uploadSettingCheck(PushInfoBean control) {
        PutRequest request = OkGo.put("https://v2.api.service.example:86/users/notice/config")
                .tag("up")
                .upJson(Convert.toJson(control));
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DebugUntil.createInstance().toastStr("===");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == mSwitch4.getId()) {
            if (isChecked) {
                JPushInterface.resumePush(this);
            } else {
                JPushInterface.stopPush(this);
            }
            SharedPreferencesUtil.getInstance().setPushOpen(isChecked);
        } else {
            // Sends a full snapshot of all four server switches on every change: 1 when checked
            // and 0 otherwise, not just the one that was toggled.
            PushInfoBean infoBean = new PushInfoBean();
            infoBean.setAt(mSwitch1.isChecked() ? 1 : 0);
            infoBean.setLike(mSwitch2.isChecked() ? 1 : 0);
            infoBean.setFollow(mSwitch3.isChecked() ? 1 : 0);
            infoBean.setMessage(mSwitch5.isChecked() ? 1 : 0);
            uploadSettingCheck(infoBean);
        }
    }
}
