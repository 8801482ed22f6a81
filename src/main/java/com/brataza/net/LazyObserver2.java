/*
 * The loading view is shown in onSubscribe and hidden by whichever of onError or onComplete ends
 * the stream, so each dialog pairs with one request. When showLoading is false, only the toast on
 * failure touches the view.
 */
package com.brataza.net;

import com.brataza.base.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that shows a loading view while the request runs (when asked to), hands the answer
 * to onRequestSuccess, and toasts errMsg on failure.
 */
public abstract class LazyObserver2<T> implements Observer<T> {
    protected final String errMsg;
    protected final IBaseView view;
    protected final boolean showLoading;

    public LazyObserver2(String errMsg, IBaseView view, boolean showLoading) {
        this.errMsg = errMsg;
        this.view = view;
        this.showLoading = showLoading;
    }

    public abstract void onRequestSuccess(T result);

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            view.showLoading("");
        }
    }

    @Override
    public void onNext(T t) {
        // Each emission goes to onRequestSuccess; the loading view stays up until onComplete, so
        // it covers every item of the stream.
        onRequestSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading) {
            view.hideLoading();
        }
        // errMsg is shown whatever the cause; the Throwable's own message is not shown.
        view.toast(errMsg);
    }

    @Override
    public void onComplete() {
        if (showLoading) {
            view.hideLoading();
        }
    }
}
