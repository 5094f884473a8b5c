/*
 * Adds one price entry to a locker bank. On submit, the time text, price and remark are read into
 * a LckersPircePzListBean, which is posted as JSON to the bank's prices path using the bank id
 * from intent extra "id". A 200 response finishes the activity. The views are looked up at click
 * time because onActivityCreate binds nothing.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.jsfgl.jsf.LckersPircePzListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class LockersAddPzActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.lockers_pz_add_layout;
    }


    @Override
    protected String getTitleText() {
        return "储物柜价格配置";
    }

    private LckersPircePzListBean listBean;

    @Override
    public void click(View v) {
        if (v.getId() == R.id.click1) {
            EditText nam = findView(R.id.name);
            EditText pric = findView(R.id.price);
            EditText sm = findView(R.id.sm);
            if (listBean == null) {
                listBean = new LckersPircePzListBean();
            }
            // The field with id name supplies the time value, which is sent as raw text.
            listBean.setTime(nam.getText().toString());
            listBean.setRemark(sm.getText().toString());
            try {
                // An empty price becomes 0. If the price fails to parse, time and remark are
                // already set, but the return skips upload.
                listBean.setPrice(StringUtil.isEmptyString(pric.getText().toString()) ? 0 : Float.valueOf(pric.getText().toString()));
            } catch (NumberFormatException e) {
                DebugUntil.createInstance().toastStr("请输入正确的数字");
                return;
            }
            upload();
        } else {
            super.click(v);
        }
    }

    private void upload() {
        // A missing "id" extra puts 0 into the path.
        PostRequest post = OkGo.post("https://v2.api.example:86/manage/storages/" + getIntent().getIntExtra("id", 0) + "/prices");
        String json = Convert.toJson(listBean);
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
}
