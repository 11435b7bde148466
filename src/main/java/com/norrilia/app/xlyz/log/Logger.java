/*
 * Funnels app logging into Bugly's crash-report log. Every level method calls log(message,
 * throwable), and log writes only when a throwable is present, always at error level under the
 * "Logger" tag, so calls with just a message record nothing. e(msg, t) writes to BuglyLog.e itself
 * before calling log, so that path writes the throwable twice. buildMessage prefixes a message
 * with the class and method of the code that called its caller.
 */
package com.norrilia.app.xlyz.log;

import com.tencent.bugly.crashreport.BuglyLog;

public class Logger {

    public static final String TAG = "QYH";

    private Logger() {
    }

    public static void v(final String msg) {
        log(msg, null);
    }

    public static void v(final String msg, Throwable t) {
        log(msg, t);
    }

    public static void d(final String msg) {
        log(msg, null);
    }

    public static void d(final String msg, Throwable t) {
        log(msg, t);
    }

    public static void i(final String msg) {
        log(msg, null);
    }

    public static void i(final String msg, Throwable t) {
        log(msg, t);
    }

    public static void e(final String msg) {
        log(msg, null);
    }

    public static void w(final String msg) {
        log(msg, null);
    }

    public static void w(final String msg, Throwable t) {
        log(msg, t);
    }

    public static void w(Throwable e) {
        log("", e);
    }

    public static void e(final String msg, Throwable t) {
        BuglyLog.e("Logger", msg, t);
        log(msg, t);
    }

    /**
     * @param msg The message you would like logged.
     */
    protected static String buildMessage(String msg) {
        // Frame 0 is buildMessage and frame 1 is its direct caller, so index 2 names the code that
        // called that caller, for example the site that invoked a level method wrapping
        // buildMessage.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }

    public static void log(String message) {
        log(message, null);
    }

    public static void log(String message, Throwable exception) {
        if (exception != null) {
            BuglyLog.e("Logger", message, exception);
        }
    }
}
