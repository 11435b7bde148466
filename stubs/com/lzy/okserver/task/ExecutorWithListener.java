package com.lzy.okserver.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Replacement for okserver 1.x's download thread pool (not served). */
public class ExecutorWithListener extends ThreadPoolExecutor {
    public ExecutorWithListener(int poolSize) {
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
