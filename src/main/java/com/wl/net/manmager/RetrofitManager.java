/*
 * Keeps one Retrofit setup per normalized base address; all of them share one OkHttpClient, Gson
 * conversion and the RxJava call adapter. getInstance reads the xlyz.server property on every
 * call, so changing it moves later callers to another cached instance while earlier callers keep
 * theirs.
 */
package com.wl.net.manmager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 入口。服务器地址取 Java 系统属性 xlyz.server（须以 "/" 结尾），未设置时用应用自己的地址；
 * getInstance(2) 是天气接口的主机：同样取 xlyz.server，未设置时用百度地图接口。
 */
public class RetrofitManager {
    /**
     * Only type 2 selects the weather default; any other number uses the app server.
     */
    private static final int TYPE_WEATHER = 2;
    private static final String DEFAULT_SERVER = "http://app-server.example:8027/";
    private static final String DEFAULT_WEATHER = "http://api.map.baidu.com/";

    /**
     * Shared by every instance, so one connection pool serves all base addresses.
     */
    private static final OkHttpClient client = new OkHttpClient();
    // One instance per base address, so a changed setting takes effect on the next call.
    private static final Map<String, RetrofitManager> instances = new HashMap<>();

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        return getInstance(1);
    }

    /**
     * Synchronized because HashMap is not thread-safe and the lookup followed by the insert must
     * happen as one step.
     */
    public static synchronized RetrofitManager getInstance(int type) {
        // When the property is set, both types get the same address.
        String url = System.getProperty("xlyz.server", type == TYPE_WEATHER ? DEFAULT_WEATHER : DEFAULT_SERVER);
        // Retrofit requires a base URL path that ends in a slash; normalizing also makes "x" and
        // "x/" share one cache entry.
        if (!url.endsWith("/")) url += "/";
        RetrofitManager m = instances.get(url);
        if (m == null) {
            m = new RetrofitManager(url);
            instances.put(url, m);
        }
        return m;
    }

    /**
     * 当前实例的服务器地址，以 "/" 结尾
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public <T> T api(Class<T> service) {
        // Builds a new proxy on each call, so callers may keep the result.
        return retrofit.create(service);
    }
}
