package com.lzy.okgo.request;

/**
 * Stand-in for OkGo 2.x's PostRequest (not served): a POST request, see {@link BaseRequest}.
 */
public class PostRequest<T> extends BaseRequest<PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
