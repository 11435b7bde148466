package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for JPush (a push service, not rebuilt here): there is no push service, so the device
 * has no registration id ("") and alias calls answer their callback with success (0) on the main
 * thread, after the call.
 */
public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
