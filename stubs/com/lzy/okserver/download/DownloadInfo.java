package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import okhttp3.Call;

/** Replacement for okserver 1.x's DownloadInfo (not served): one download task and its progress. */
public class DownloadInfo {
    int id;
    String taskKey;
    String fileName;
    String targetPath;
    volatile int state = DownloadManager.NONE;
    volatile float progress;
    volatile long totalLength;
    volatile long downloadLength;
    BaseRequest request;
    DownloadListener listener;
    /** Bumped to stop the running transfer (remove, restart); a transfer runs only while its run id is current. */
    volatile int run;
    volatile Call call;

    public int getId() {
        return id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getState() {
        return state;
    }

    /** 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
