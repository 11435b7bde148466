package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Umeng share's ShareAction (a share service, not rebuilt here). There is no share
 * panel: open() shares to the first platform of the display list, records the share in the static
 * last* fields and calls each listener's onStart, then onResult, on the main thread.
 */
public class ShareAction {
    public static volatile String lastUrl, lastTitle, lastText;
    public static volatile SHARE_MEDIA lastPlatform;

    private String url, title, text;
    private SHARE_MEDIA[] displayList = {};
    private final List<UMShareListener> listeners = new ArrayList<>();

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        url = web.getUrl();
        title = web.getTitle();
        text = web.getDescription();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.add(listener);
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listeners.addAll(Arrays.asList(list));
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        lastUrl = url;
        lastTitle = title;
        lastText = text;
        lastPlatform = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener l : listeners) {
                    l.onStart(platform);
                    l.onResult(platform);
                }
            }
        });
    }
}
