package com.wl.net.manmager;

import com.norrilia.app.xlyz.model.Responses;
import com.wl.android.framework.log.Logger;

import gmail.refinewang.listener.RequestBaseLoadMoreCallback;
import gmail.refinewang.presenter.BasePresenterImpl;
import rx.Subscriber;

/**
 * Hands each page to the load-more callback. Errors go to the presenter's requestError when the
 * callback is a presenter (it calls onError itself), else to onError.
 */
public class BaseLoadMoreSubscriber<M extends Responses<T>, T> extends Subscriber<M> {
    private final RequestBaseLoadMoreCallback<Responses<T>> callback;

    public BaseLoadMoreSubscriber(RequestBaseLoadMoreCallback<Responses<T>> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(M m) {
        callback.onResponse(m);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("page request failed", e);
        if (callback instanceof BasePresenterImpl) {
            ((BasePresenterImpl<?>) callback).requestError(BaseSubscriber.message(e));
        } else {
            callback.onError();
        }
    }
}
