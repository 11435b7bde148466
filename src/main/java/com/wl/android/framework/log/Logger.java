/*
 * Writes Android log lines tagged with the calling class, with the text prefixed by the calling
 * method's name. Every level method forwards to log(msg, thr), which reads the current stack to
 * find the original caller and the level method that was used, then takes the priority from that
 * method's name. The fixed frame indexes assume the caller went through exactly one level method
 * or log(msg).
 */
package com.wl.android.framework.log;

import android.util.Log;

/**
 * android系统日志工具类
 */
public class Logger  {
    protected static final String TAG = "com.wl.android";

    private Logger() {
    }

    public static void v(String msg) {
        log(msg, null);
    }

    public static void v(String msg, Throwable thr) {
        log(msg, thr);
    }

    public static void d(String msg) {
        log(msg, null);
    }

    public static void d(String msg, Throwable thr) {
        log(msg, thr);
    }

    public static void i(String msg) {
        log(msg, null);
    }

    public static void i(String msg, Throwable thr) {
        log(msg, thr);
    }

    public static void e(String msg) {
        log(msg, null);
    }

    public static void w(String msg) {
        log(msg, null);
    }

    public static void w(String msg, Throwable thr) {
        log(msg, thr);
    }

    public static void w(Throwable thr) {
        log("", thr);
    }

    public static void e(String msg, Throwable thr) {
        log(msg, thr);
    }

    /**
     * Frame 0 is this method and frame 1 is its caller, so frame 2 is whoever called that caller,
     * and the result reads like "com.x.Foo.bar(): msg".
     */
    protected static String buildMessage(String msg) {
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        return new StringBuilder().append(caller.getClassName()).append(".").append(caller.getMethodName())
                .append("(): ").append(msg).toString();
    }

    /**
     * Do the actual log
     */
    public static void log(String msg) {
        log(msg, null);
    }

    /**
     * Do the actual log
     */
    public static void log(String msg, Throwable e) {
        // Frame 2 is the code that called the level method: Logger.i("hi") inside
        // MainActivity.onCreate logs with tag set to the full MainActivity class name and text
        // "->onCreate(): hi" at INFO.
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        String mess = "->" + caller.getMethodName() + "(): " + msg;
        String tag = caller.getClassName();
        // The level follows the wrapper in frame 1; a direct call to log goes to debug.
        String wrapper = new Throwable().getStackTrace()[1].getMethodName();
        int priority = "v".equals(wrapper) ? Log.VERBOSE : "i".equals(wrapper) ? Log.INFO
                : "w".equals(wrapper) ? Log.WARN : "e".equals(wrapper) ? Log.ERROR : Log.DEBUG;
        if (e == null) {
            Log.println(priority, tag, mess);
        } else {
            Log.println(priority, tag, mess + '\n' + Log.getStackTraceString(e));
        }
    }

}
