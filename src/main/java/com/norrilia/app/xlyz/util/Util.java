/*
 * Builds a Qiniu UploadManager that sends uploads to the host of the app's main Retrofit base
 * address, not to a Qiniu region.
 */
package com.norrilia.app.xlyz.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.wl.net.manmager.RetrofitManager;

import java.net.URI;

/**
 * 七牛上传：上传地址是应用的服务器（与 RetrofitManager 同一设置），每个文件一次表单上传。
 */
public class Util {

    public static UploadManager getUploadManager() {
        // Reads the default instance's base URL, so setting the xlyz.server property also changes
        // where uploads go.
        URI server = URI.create(RetrofitManager.getInstance().getBaseUrl());
        // A port of -1 means the URL names no port, so only the host is used; a base address with
        // port 8027 gives the host followed by ":8027".
        String host = server.getPort() == -1 ? server.getHost() : server.getHost() + ":" + server.getPort();
        // HTTPS is used only when the base address scheme is exactly "https".
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(server.getScheme()))
                // Always the single form upload, never the chunked one.
                .putThreshhold(Integer.MAX_VALUE)
                .build();
        return new UploadManager(config);
    }
}
