package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.utils.OkLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for OkGo 2.x's BaseRequest (not served): url, tag, params (the common params first),
 * cache mode, and execute(callback) on OkHttp with the callbacks on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    public BaseRequest(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /** First value of a param, or null. */
    public String getUrlParam(String key) {
        List<String> values = params.urlParamsMap.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The url with every param appended as a query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build();
    }

    /** The OkHttp request for this one, tagged with its tag. */
    public abstract Request.Builder newRequestBuilder();

    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        final OkGo go = OkGo.getInstance();
        final String cacheKey = urlWithParams().toString();
        go.getOkHttpClient().newCall(newRequestBuilder().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    String body = response.body().string();
                    // The body goes into a map held only in this process's memory, so
                    // REQUEST_FAILED_READ_CACHE finds nothing after a restart; OkGo keeps its
                    // cache in a database.
                    go.getCache().put(cacheKey, body);
                    deliver(call, response, body, null);
                } catch (IOException e) {
                    deliver(call, response, null, e);
                } finally {
                    response.close();
                }
            }

            private void deliver(final Call call, final Response response, final String body, final Exception e) {
                final String cached = e != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? go.getCache().get(cacheKey) : null;
                go.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        if (e == null || cached != null) {
                            callback.onSuccess(e == null ? body : cached, call, response);
                            callback.onAfter(e == null ? body : cached, null);
                        } else {
                            OkLogger.e(e);
                            callback.onError(call, response, e);
                            callback.onAfter(null, e);
                        }
                    }
                });
            }
        });
    }
}
