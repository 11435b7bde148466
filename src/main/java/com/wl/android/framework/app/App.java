/*
 * Application subclass that stores itself in a static field when constructed, so the static toast
 * helpers and other code can reach a Context without being passed one. The login flag is kept in
 * private SharedPreferences, and this class can only set it to true.
 */
package com.wl.android.framework.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 应用基类：保存唯一的实例（可当 Context 用）、登录状态（存在本应用的 SharedPreferences 里，重启后仍在）和提示。
 */
public class App extends Application {
    private static final String PREFS = "wl.app";
    private static final String KEY_LOGIN = "login";
    private static App instance;

    public App() {
        // Set in the constructor, so instance is null only before the platform creates the
        // Application; showToast and the other helpers rely on it existing.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 是否已登录
     */
    public boolean getLogin() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LOGIN, false);
    }

    /**
     * 记下已登录
     */
    public void setLogin() {
        // apply writes to disk in the background, but getLogin sees the new value at once.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGIN, true).apply();
    }

    public static void showToast(int resId) {
        show(instance.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(int resId) {
        show(instance.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        // Null or empty messages are dropped instead of showing an empty toast.
        if (msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(instance, msg, duration).show();
    }
}
