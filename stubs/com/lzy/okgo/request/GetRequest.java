package com.lzy.okgo.request;

import okhttp3.Request;

/** Replacement for OkGo 2.x's GET request (not served): the params go into the query. */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request.Builder newRequestBuilder() {
        return new Request.Builder().url(urlWithParams()).tag(tag).get();
    }
}
