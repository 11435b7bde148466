package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Replacement for OkGo 2.x's StringCallback (not served). onBefore runs in execute(); the others on
 * the main thread: onSuccess with the body or onError, then onAfter.
 */
public abstract class StringCallback {
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}
