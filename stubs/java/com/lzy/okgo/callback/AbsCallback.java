package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's AbsCallback (not served): what a request reports back. onBefore runs on
 * the caller's thread before sending, convertSuccess on the background thread, the rest on the
 * main looper (order in {@link BaseRequest}). The cache callbacks are never called: no caller sets
 * a cache mode.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    /** Download progress, on the main looper; progress is a fraction from 0 to 1. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
