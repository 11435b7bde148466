/*
 * Converts dp values into whole pixels using the screen density.
 */
package com.wl.android.framework.utils;

import android.content.Context;

public class Utils {
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // then 5.0, then 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
