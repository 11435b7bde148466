package com.lzy.okgo.utils;

import android.util.Log;

/** Replacement for OkGo 2.x's logger (not served). */
public class OkLogger {
    private static boolean debug = true;

    public static void debug(boolean isEnable) {
        debug = isEnable;
    }

    public static void e(Throwable t) {
        if (debug) Log.e("OkGo", "request failed", t);
    }
}
