/*
 * Turns the abstract RequestCallback into a concrete callback that passes each network and cache
 * event on to an HttpListener given at construction. The TypeToken goes to the superclass, which
 * uses it to parse the body. Each hook skips the listener when it is null.
 */
package com.app.http;

import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

public class HttpResponeListener<T> extends RequestCallback<T> {

    private HttpListener<T> mHttpListener;

    public HttpResponeListener(TypeToken<T> typeToken, HttpListener<T> ls) {
        super(typeToken);
        mHttpListener = ls;
    }

    @Override
    public void onSuccess(T paramT, Call paramCall, Response paramResponse) {
        // Only the listener is called here, with no call to super; the other hooks call the
        // listener first and then the superclass.
        if (mHttpListener != null)
            mHttpListener.onSuccess(paramT, paramCall, paramResponse);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Adds nothing over the superclass, so parsing still uses the TypeToken passed to the
        // constructor.
        return super.convertSuccess(response);
    }

    @Override
    public void onCacheSuccess(T t, Call call) {
        if (mHttpListener != null)
            mHttpListener.onCacheSuccess(t, call);
        super.onCacheSuccess(t, call);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (mHttpListener != null)
            mHttpListener.onError(call, response, e);
        super.onError(call, response, e);
    }

    @Override
    public void onCacheError(Call call, Exception e) {
        if (mHttpListener != null)
            mHttpListener.onCacheError(call, e);
        super.onCacheError(call, e);
    }

    @Override
    public void parseError(Call call, Exception e) {
        if (mHttpListener != null)
            mHttpListener.parseError(call, e);
        super.parseError(call, e);
    }

    @Override
    public void onAfter(T t, Exception e) {
        if (mHttpListener != null)
            mHttpListener.onAfter(t, e);
        super.onAfter(t, e);
    }
}
