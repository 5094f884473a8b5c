package com.lzy.okgo.request;

/**
 * Stand-in for OkGo 2.x's DeleteRequest (not served): a DELETE request, see {@link BaseRequest}.
 */
public class DeleteRequest<T> extends BaseRequest<DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
