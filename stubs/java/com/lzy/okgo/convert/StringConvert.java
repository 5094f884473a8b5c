package com.lzy.okgo.convert;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's StringConvert (not served): reads the answer body as UTF-8 text.
 */
public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        if (response.byteStream() == null) {
            return response.bodyString;
        }
        return new String(BaseRequest.readAll(response.byteStream()), "UTF-8");
    }
}
