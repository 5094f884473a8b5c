package com.lzy.okgo.request;

/**
 * Stand-in for OkGo 2.x's GetRequest (not served): a GET request, see {@link BaseRequest}.
 */
public class GetRequest<T> extends BaseRequest<GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
