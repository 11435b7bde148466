/*
 * RxJava subscriber bound to a presenter: onStart shows the view's progress, onNext sends each
 * item either to the success callback or to requestError, and onCompleted or onError hides the
 * progress. The static message method turns an exception into text for the user and is also used
 * by the load-more subscriber.
 */
package com.wl.net.manmager;

import com.google.gson.JsonParseException;
import com.norrilia.app.xlyz.model.BaseResponse;
import com.wl.android.framework.log.Logger;

import java.io.IOException;

import gmail.refinewang.listener.RequestDataCallback;
import gmail.refinewang.presenter.BasePresenterImpl;
import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Shows the progress while a request runs; hands only a successful result to the callback. A
 * BaseResponse with flag false, and every error, go to the presenter's requestError.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private final BasePresenterImpl<?> presenter;
    private final RequestDataCallback<T> callback;

    public BaseSubscriber(BasePresenterImpl<?> presenter, RequestDataCallback<T> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        // Runs on the thread that calls subscribe, before the request starts.
        presenter.mView.showProgress();
    }

    @Override
    public void onNext(T t) {
        // A failed BaseResponse never reaches the callback; its msg is shown instead, and an empty
        // msg becomes 请求失败.
        if (t instanceof BaseResponse && !((BaseResponse) t).flag) {
            String msg = ((BaseResponse) t).msg;
            presenter.requestError(msg == null || msg.isEmpty() ? "请求失败" : msg);
        } else {
            callback.requestSuccess(t);
        }
    }

    @Override
    public void onCompleted() {
        // For a response with flag false, requestError has already hidden the progress, so it is
        // hidden twice.
        presenter.mView.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("request failed", e);
        presenter.mView.hideProgress();
        presenter.requestError(message(e));
    }

    /**
     * 请求异常转为给用户看的提示
     */
    static String message(Throwable e) {
        // An HttpException carries the reply status, so a 404 reply shows 服务器错误(404).
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Any other IOException, such as a failed connection, becomes the network hint.
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        // Anything else shows its own message, or 请求失败 when it has none.
        return e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
