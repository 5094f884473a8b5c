/*
 * Callback contract with separate paths for network results, cache hits, request errors, parse
 * failures, and a closing onAfter that receives either the result or the exception.
 */
package com.app.http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调，HttpResponeListener 把 okgo 的各个回调转交给它
 */
public interface HttpListener<T> {

    void onSuccess(T t, Call call, Response response);

    void onCacheSuccess(T t, Call call);

    void onError(Call call, Response response, Exception e);

    void onCacheError(Call call, Exception e);

    void parseError(Call call, Exception e);

    void onAfter(T t, Exception e);
}
