package com.norrilia.app.xlyz.util;

import android.content.Context;

public class Utils {
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (null == context) {
            // Without a context, a density of 2 is assumed.
            return (int) (2 * dpValue + 0.5f);
        }

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5f rounds positive results to nearest. For example, 3dp at density 1.5 gives
        // (int) 5.0 = 5.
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
}
