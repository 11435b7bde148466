/*
 * Routes posted objects to subscribers grouped by a tag key. Each register call creates a fresh
 * PublishSubject and stores it under the tag, and post pushes content into every subject under
 * that tag. unregister drops one subject, and drops the tag once its list is empty, so callers
 * must pass it the Observable that register returned.
 */
package com.norrilia.app.xlyz.util;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {
    // object Event Subject集合表
    private ConcurrentMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    // 单例
    private RxBus() {
    }

    public static RxBus get() {
        return Lazy.instance;
    }

    private static class Lazy {
        /**
         * The holder class defers creating the single instance until get first touches Lazy.
         */
        private static volatile RxBus instance = new RxBus();
    }

    // 订阅事件源
    public synchronized <T> Observable<T> register(@NonNull Object tag, @NonNull Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);

        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }

        Subject<T, T> subject;
        // A PublishSubject only delivers items posted after a subscriber attaches, so earlier
        // posts never reach it.
        subjectList.add(subject = PublishSubject.create());

        return subject;
    }

    // 取消订阅事件源
    public synchronized void unregister(@NonNull Object tag, @NonNull Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);

        if (null != subjects) {
            // Removal matches by equals, so an Observable not obtained from register leaves the
            // list unchanged.
            subjects.remove(observable);

            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    public boolean exists(@NonNull Object tag) {
        return null != subjectMapper.get(tag);
    }

    // 触发事件
    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);

        if (null != subjectList && !subjectList.isEmpty()) {
            // post is not synchronized; the copy-on-write list lets it iterate a snapshot while
            // register or unregister change the list.
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
