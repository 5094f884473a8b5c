/*
 * Form that creates or edits a shop account. The "type" extra picks the mode: 1 loads the account
 * with the "id" extra and fills the fields, while 0, the default, starts blank. Saving copies the
 * fields into mZhGlListBean and posts it as JSON either to "create" or to the account's id path.
 * On a 200 reply it posts the JSFGL_ZHGL_CREATE event for subscribers and closes.
 */
package com.app.ui.activity.jsfmanage.dpgl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.bean.jsfgl.dpgl.ZhGlListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

//账户 编辑
public class JsglAccountChangeAvtivity extends BaseActivity<ZhGlListBean> {

    private EditText txt1;
    private EditText txt2;
    private EditText txt3;
    private EditText txt4;
    RadioButton r1;
    RadioButton r2;

    /**
     * Filled from the form fields on each save and created on the first save.
     */
    private ZhGlListBean mZhGlListBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        txt1 = (EditText) findView(R.id.edit1);
        txt2 = (EditText) findView(R.id.edit2);
        txt3 = (EditText) findView(R.id.edit3);
        txt4 = (EditText) findView(R.id.edit4);

        r1 = (RadioButton) findView(R.id.btnMan);
        r2 = (RadioButton) findView(R.id.btnWoman);

        if (getIntent().getIntExtra("type", 0) == 1) {
            requestData();
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsgl_shop_account_change_layout;
    }

    @Override
    protected String getTitleText() {
        return "编辑";
    }

    @Override
    protected void requestData() {
        OkGo.get("https://v2.api.service.example:86/manage/masters/" + getIntent().getIntExtra("id", 0)).execute(new HttpResponeListener(
                new TypeToken<ZhGlListBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(ZhGlListBean bean, Call call, Response response) {
        if(bean != null) {

            // Role 3 checks r2 and any other role checks r1. click maps them back, r1 to role 2
            // and r2 to role 3.
            if(bean.getRole_id() == 3)
                r2.setChecked(true);
            else
                r1.setChecked(true);


            txt1.setText(bean.getUser());
            // The real password is not shown. click compares the field with this mask to tell
            // whether the user changed it.
            txt2.setText("********");
            txt3.setText(bean.getName());
            // A user_id of 0 or below shows as blank, and a blank field is saved as 0.
            txt4.setText((bean.getUser_id() > 0) ? bean.getUser_id() + "" :"");
        }
        super.onSuccess(bean, call, response);
    }

    public void change() {
        String url = "https://v2.api.service.example:86/manage/masters/";
        // Type 0 posts to "create". Any other type posts to the id path, with a missing id
        // becoming 0.
        if(getIntent().getIntExtra("type", 0) == 0) {
            url = url + "create";
        } else{
            url = url + getIntent().getIntExtra("id", 0);
        }

        OkGo.post(url).upJson(Convert.toJson(mZhGlListBean))
                .execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("提交成功");
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_ZHGL_CREATE));
                            finish();
                        } else {
                            error(response);
                        }
                    }
                });

    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.click1) {
            if(mZhGlListBean == null) mZhGlListBean = new ZhGlListBean();

            if(r1.isChecked()) {
                mZhGlListBean.setRole_id(2);
            }else {
                mZhGlListBean.setRole_id(3);
            }

            mZhGlListBean.setName(txt3.getText().toString());
            mZhGlListBean.setUser(txt1.getText().toString());
            String pwd = txt2.getText().toString();
            // In edit mode an unchanged mask sends a null password. In create mode the typed text
            // is sent as it is, even when it equals the mask.
            mZhGlListBean.setPassword(getIntent().getIntExtra("type", 0) == 1 && "********".equals(pwd) ? null : pwd);
            // Text that is not a valid integer makes Integer.valueOf throw NumberFormatException.
            mZhGlListBean.setUser_id(StringUtil.isEmptyString(txt4.getText().toString()) ? 0
                    : Integer.valueOf(txt4.getText().toString()));

            change();

        } else {
            super.click(v);
        }

    }
}
