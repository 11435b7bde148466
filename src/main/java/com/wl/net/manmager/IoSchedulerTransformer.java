package com.wl.net.manmager;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler; the result stays in the background.
 */
public class IoSchedulerTransformer<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }
}
