package com.lzy.okserver.download;

import com.lzy.okserver.task.ExecutorWithListener;

/** Replacement for okserver 1.x's DownloadThreadPool (not served): the pool that runs the downloads. */
public class DownloadThreadPool {
    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }

    /** Downloads that run at once. */
    public void setCorePoolSize(int corePoolSize) {
        executor.setCorePoolSize(corePoolSize);
    }
}
