/*
 * Process-wide singleton that keeps weak references to activities and prunes the list on each add.
 */
package com.wl.android.framework.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的界面（弱引用，界面关闭或被回收后自动去掉）。
 */
public class MyApp {
    private static final MyApp instance = new MyApp();
    /**
     * Weak references let activities be garbage collected while still listed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private MyApp() {
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Each add first drops entries whose activity was collected or is finishing, and any earlier
     * entry for the same activity, so each activity appears at most once.
     */
    public synchronized void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
