/*
 * Passes a click to the no-argument onClick only when at least 1000 ms have passed since the last
 * click passed on; dropped clicks leave that time unchanged.
 */
package com.norrilia.app.xlyz.base;

import android.view.View;

/**
 * 防连点：与上一次处理过的点击相隔不到 1 秒的点击被忽略。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onClick();
        }
    }

    public abstract void onClick();
}
