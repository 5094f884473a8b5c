/*
 * An abstract string callback that adds the same Authorization, Charset, User-Agent and IMEI
 * headers as RequestCallback. It returns the raw body text rather than a parsed object. Unlike
 * RequestCallback, it sends no TOKEN or location header.
 */
package com.app.http;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class StringResponeListener extends StringCallback {

    @Override
    public void onBefore(BaseRequest request) {
        String tokenStr = SharedPreferencesUtil.getInstance().getToken();
        if (!StringUtil.isEmptyString(tokenStr)) {
            request.headers("Authorization", "Token " + tokenStr);
        }
        request.headers("Charset", "UTF-8")
                .headers("User-Agent", "JMJS/" + AppConfig.getVersionName() + " Android/" + android.os.Build.VERSION.RELEASE)
                .headers("IMEI", ThisAppApplication.getJpushId());
        super.onBefore(request);
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        String returnString = StringConvert.create().convertSuccess(response);
        // As in RequestCallback, the text already read is stored back on the response before it
        // goes to the subclass.
        response.setBodyString(returnString);
        return returnString;
    }
}
