package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/** Replacement for okserver 1.x's DownloadListener (not served): download events, on the main thread. */
public abstract class DownloadListener {
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public void onAdd(DownloadInfo downloadInfo) {
    }

    public void onRemove(DownloadInfo downloadInfo) {
    }
}
