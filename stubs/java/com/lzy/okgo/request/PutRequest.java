package com.lzy.okgo.request;

/**
 * Stand-in for OkGo 2.x's PutRequest (not served): a PUT request, see {@link BaseRequest}.
 */
public class PutRequest<T> extends BaseRequest<PutRequest<T>> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
