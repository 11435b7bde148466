package com.umeng.socialize;

import android.content.Context;

/** Stand-in for Umeng share's API entry (a share service, not rebuilt here). */
public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }
}
