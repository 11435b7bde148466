package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for okserver 1.x's download thread pool (not served): tells its listeners on the
 * main thread when the last running task ends with none queued.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger unfinished = new AtomicInteger();

    public ExecutorWithListener(int poolSize) {
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    @Override
    public void execute(Runnable command) {
        unfinished.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (unfinished.decrementAndGet() > 0) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnAllTaskEndListener l : allTaskEndListeners) l.onAllTaskEnd();
            }
        });
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
