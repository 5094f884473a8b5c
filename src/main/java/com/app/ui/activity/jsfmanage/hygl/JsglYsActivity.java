/*
 * Lets staff extend a held card by a number of days, with a remark. The submit button reads both
 * fields into a YsRequestBean, with the card id taken from the "id" extra, and requestData posts
 * it as JSON. A 200 reply shows a message and closes the screen.
 */
package com.app.ui.activity.jsfmanage.hygl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.jsfgl.hygl.YsRequestBean;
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

public class JsglYsActivity extends BaseActivity<String> {

    /**
     * Day count field, bound to the view with id name. sm is the remark field, bound to price.
     */
    private EditText ys;
    private EditText sm;

    @Override
    protected void onActivityCreate(Bundle bundle) {
        ys = (EditText) findView(R.id.name);
        sm = (EditText) findView(R.id.price);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_hygl_ckhy_ys_layout;
    }

    @Override
    protected String getTitleText() {
        return "持卡延时";
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.click1) {
            String day = ys.getText().toString();
            String re = sm.getText().toString();

            YsRequestBean bean = new YsRequestBean();
            // An empty field sends 0 days, and text that is not a valid number shows a message
            // without submitting. The card id comes from the "id" extra, defaulting to 0.
            int days;
            try {
                // For example, "30" gives 30 and "-3" gives -3, since only the number format is
                // checked.
                days = StringUtil.isEmptyString(day) ? 0 : Integer.valueOf(day).intValue();
            } catch (NumberFormatException e) {
                DebugUntil.createInstance().toastStr("请输入正确的天数");
                return;
            }
            bean.setDay(days);
            bean.setRemark(re);
            bean.setId(getIntent().getIntExtra("id", 0));
            requestData(bean);

        } else {
            super.click(view);
        }

    }

    /**
     * Posts the bean as JSON to the delay endpoint. Any code other than 200, or a failed call,
     * goes to error, and the screen stays open.
     */
    protected void requestData(YsRequestBean bean) {
        PostRequest p = OkGo.post("https://v2.api.gym.example:86/manage/cards/hold/delayed").upJson(Convert.toJson(bean));
        p.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("提交成功！");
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
        // Runs the base class requestData right after the request is queued, without waiting for
        // the reply.
        super.requestData();
    }
}
