package com.wl.net.manmager;

import android.util.Log;

/**
 * 网络层日志，与 com.wl.android.framework.log.Logger 同式：tag 为调用者类名
 */
public class Logger {
    private Logger() {
    }

    public static void d(String msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(caller.getClassName(), "->" + caller.getMethodName() + "(): " + msg);
    }

    public static void e(String msg, Throwable thr) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(caller.getClassName(), "->" + caller.getMethodName() + "(): " + msg, thr);
    }
}
