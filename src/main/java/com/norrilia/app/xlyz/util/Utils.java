/*
 * Static helpers that convert between dp and pixels using the display density, and that format
 * millisecond timestamps as text.
 */
package com.norrilia.app.xlyz.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (null == context) {
            // Without a context a density of 2 is assumed; adding 0.5 before truncation rounds
            // positive values, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
            return (int) (2 * dpValue + 0.5f);
        }

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        if (null == context) {
            return (int) (pxValue / 2 + 0.5f);
        }

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 把毫秒时间按 strPattern 格式化，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatUTC(long time, String strPattern) {
        // Builds a new formatter on each call, with the Chinese locale and the default time zone.
        return new SimpleDateFormat(strPattern, Locale.CHINA).format(new Date(time));
    }
}
