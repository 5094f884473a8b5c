/*
 * Form for manually creating a card hold for a member identified by mobile number. Whenever the
 * mobile field reaches 11 characters, the screen asks whether that user exists. The returned state
 * is kept as u_id, and the nickname and gender rows are hidden for an existing user and shown
 * otherwise. On submit, the inputs are validated and parsed into an AddJsfnkBean, nickname and
 * gender are added only when u_id is not positive, and change posts the bean as JSON with the card
 * id from the intent. A 200 response closes the screen.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.bean.jsfgl.jsf.AddJsfStateBean;
import com.app.bean.jsfgl.jsf.AddJsfnkBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class JsnkAddEditAddActivity extends BaseActivity<AddJsfStateBean> {
    private AddJsfnkBean mAiFaceListBean;
    private EditText overdue, mobile, price, nick;
    private RadioButton womanRadio;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        overdue = findView(R.id.price);
        mobile = findView(R.id.name);
        price = findView(R.id.price1);
        nick = findView(R.id.nc);
        womanRadio = findView(R.id.btnWoman);
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, so a lookup is sent each time the text reaches exactly
                // 11 characters, including after re-edits. Other lengths send nothing and leave
                // the previous u_id in place.
                if(s.length()==11){
                    getUserInfo(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_add_nk_edit_add_layout;
    }


    @Override
    protected String getTitleText() {
        return "手动建卡";
    }


    public void change() {
        // The card id comes from the intent extra "id" and defaults to 0 when absent. click fills
        // mAiFaceListBean before calling this.
        PostRequest post = OkGo.post("https://v2.api.example:86/manage/cards/hold/create?card_id=" + getIntent().getIntExtra("id", 0));
        String json = Convert.toJson(mAiFaceListBean);
        post.upJson(json).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("提交成功");
                    finish();
                } else {
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }
    /**
     * u_id stays 0 until a lookup succeeds, so a submit before any lookup takes the branch for a
     * new member.
     */
    private int u_id;
    private void getUserInfo(String mobiles) {
        OkGo.get("https://v2.api.example:86/manage/users/" + mobiles + "/exists").execute(new HttpResponeListener<AddJsfStateBean>(new TypeToken<AddJsfStateBean>() {
        }, this));
    }

    @Override
    public void onSuccess(AddJsfStateBean t, Call call, Response respone) {
        if (respone.code() == 200 && t != null) {
           // The state value serves as the user id: a positive value means the user exists and is
           // submitted as user_id.
           u_id =t.getState();
            if(u_id>0){//存在
                findViewById(R.id.nc_root_id).setVisibility(View.GONE);
                findViewById(R.id.xb_root_id).setVisibility(View.GONE);
            }else{
                findViewById(R.id.nc_root_id).setVisibility(View.VISIBLE);
                findViewById(R.id.xb_root_id).setVisibility(View.VISIBLE);

            }
        }
        super.onSuccess(t, call, respone);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click1:
                // The bean is created on the first tap and reused by later taps.
                if (mAiFaceListBean == null)
                    mAiFaceListBean = new AddJsfnkBean();
                if (StringUtil.isEmptyString(mobile.getText().toString())) {
                    DebugUntil.createInstance().toastStr("请输入手机号");
                    return;
                } else if (mobile.getText().toString().length() != 11) {
                    DebugUntil.createInstance().toastStr("请输入正确的手机号");
                    return;
                }
                try {
                    // Empty numeric fields become 0. Text that does not parse stops the submit
                    // with a toast before any request is sent.
                    mAiFaceListBean.setOverdue(StringUtil.isEmptyString(overdue.getText().toString()) ? 0 : Integer.valueOf(overdue.getText().toString()));
                    mAiFaceListBean.setMobile(mobile.getText().toString());
                    mAiFaceListBean.setActivity_price(StringUtil.isEmptyString(price.getText().toString()) ? 0 : Float.valueOf(price.getText().toString()));
                } catch (NumberFormatException e) {
                    DebugUntil.createInstance().toastStr("请输入正确的数字");
                    return;
                }
                mAiFaceListBean.setUser_id(u_id);
                // For a new member, the woman radio maps to gender 0 and anything else to 1, and
                // the typed nickname is sent as is.
                if(u_id<=0){//不存在，提交填写的昵称和性别
                    if(womanRadio.isChecked()){
                        mAiFaceListBean.setGender(0);
                    }else{
                        mAiFaceListBean.setGender(1);
                    }
                    mAiFaceListBean.setNick(nick.getText().toString());
                }
                change();

                break;
            // Only clicks other than click1 reach super.click.
            default:
                super.click(v);
                break;
        }
    }
}
