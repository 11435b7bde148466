package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** Replacement for OkGo 2.x's POST request (not served): the params go into a url-encoded form body. */
public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Request.Builder newRequestBuilder() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        return new Request.Builder().url(url).tag(tag).post(form.build());
    }
}
