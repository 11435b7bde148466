package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng share's image (a share service, not rebuilt here): the image is not sent anywhere. */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
