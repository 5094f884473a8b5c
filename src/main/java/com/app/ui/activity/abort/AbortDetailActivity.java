/*
 * Loads one help entry from the server and shows it. The type extra picks the entry under the
 * helps endpoint. The response content is rendered as HTML in a web view, and its title replaces
 * the screen title. Until the response arrives, the title comes from the title extra.
 */
package com.app.ui.activity.abort;

import android.os.Bundle;

import com.app.bean.abort.AbortDetailBean;
import com.app.http.HttpResponeListener;
import com.app.http.HttpUrls;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 帮助类数据详情
 */

public class AbortDetailActivity extends BaseActivity<AbortDetailBean> {
    private MyAppWebView myAppWebView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = (MyAppWebView) findView(R.id.abort_webview_id);
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.abort_detail_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void requestData() {
        // The request is tagged with this activity so OkGo can cancel it by that tag. If the type
        // extra is absent, string concatenation makes the URL end in "/null".
        GetRequest request = OkGo.get(HttpUrls.helps + "/" + getIntent().getStringExtra("type")).tag(this);
        request.execute(new HttpResponeListener<AbortDetailBean>(new TypeToken<AbortDetailBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(AbortDetailBean abortDetailBean, Call call, Response response) {
        // A null bean skips the UI update but still reaches super.onSuccess.
        if (abortDetailBean != null) {
            // Writing the server title back into the intent makes getTitleText return it if the
            // title is asked for again.
            getIntent().putExtra("title", abortDetailBean.getTitle());
            myAppWebView.loadTextToHtml(AppConfig.getStringToImg(abortDetailBean.getContent()));
            setMyTitle(abortDetailBean.getTitle());
        }
        super.onSuccess(abortDetailBean, call, response);
    }
}
