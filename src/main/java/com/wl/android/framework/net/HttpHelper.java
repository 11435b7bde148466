/*
 * Reports whether the device has a connected active network, using the App instance as the
 * Context.
 */
package com.wl.android.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wl.android.framework.app.App;

/**
 * 网络状态
 */
public class HttpHelper {

    /**
     * 当前是否连着网
     */
    public static boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // If there is no active network, the device is also treated as offline.
        return info != null && info.isConnected();
    }
}
