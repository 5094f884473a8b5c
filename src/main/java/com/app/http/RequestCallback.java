/*
 * Base callback for typed requests. Before each request it attaches auth and device headers. On
 * success it reads the body as text and parses it with Convert.fromJson into the type the
 * TypeToken describes. Subclasses such as HttpResponeListener supply the event handling.
 */
package com.app.http;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

public abstract class RequestCallback<T> extends AbsCallback<T> {
    private TypeToken<T> mTypeToken;

    public RequestCallback(TypeToken<T> typeToken) {
        mTypeToken = typeToken;
    }

    @Override
    public void onBefore(BaseRequest request) {
        String tokenStr = SharedPreferencesUtil.getInstance().getToken();

        // Authorization is sent only when a saved token exists, formatted as "Token <value>".
        if (!StringUtil.isEmptyString(tokenStr)) {
            request.headers("Authorization", "Token " + tokenStr);
        }

        request.headers("TOKEN", AppConfig.getImei());
        request.headers("Charset", "UTF-8")
                .headers("User-Agent", "JMJS/" + AppConfig.getVersionName() + " Android/" + android.os.Build.VERSION.RELEASE)
                .headers("IMEI", ThisAppApplication.getJpushId());

        // location is sent as "longitude,latitude", in that order, and only once a location has
        // been stored.
        if (ThisAppApplication.mapLocation != null)
            request.headers("location", ThisAppApplication.mapLocation.getLongitude() + "," + ThisAppApplication.mapLocation.getLatitude());
        super.onBefore(request);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        String returnString = StringConvert.create().convertSuccess(response);
        // An OkHttp body can be read only once, so the text already read is handed back to the
        // response before parsing.
        response.setBodyString(returnString);
        T t = Convert.fromJson(returnString, mTypeToken.getType());
        return t;
    }
}
