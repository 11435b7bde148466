package com.lzy.okserver.download;

/** Replacement for okserver 1.x's DownloadService (not served): only its static access to the manager. */
public class DownloadService {
    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }
}
