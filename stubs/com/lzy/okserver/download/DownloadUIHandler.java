package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okserver.listener.DownloadListener;

/**
 * Replacement for okserver 1.x's main-thread event handler (not served): each event goes to the
 * task's own listener, then to the global one.
 */
public class DownloadUIHandler extends Handler {
    static final int ADD = 0, PROGRESS = 1, FINISH = 2, ERROR = 3, REMOVE = 4;
    private volatile DownloadListener globalListener;

    DownloadUIHandler() {
        super(Looper.getMainLooper());
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        globalListener = listener;
    }

    void post(final int event, final DownloadInfo info, final String errorMsg, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                deliver(info.listener, event, info, errorMsg, e);
                deliver(globalListener, event, info, errorMsg, e);
            }
        });
    }

    private static void deliver(DownloadListener l, int event, DownloadInfo info, String errorMsg, Exception e) {
        if (l == null) return;
        switch (event) {
            case ADD: l.onAdd(info); break;
            case PROGRESS: l.onProgress(info); break;
            case FINISH: l.onFinish(info); break;
            case ERROR: l.onError(info, errorMsg, e); break;
            default: l.onRemove(info);
        }
    }
}
