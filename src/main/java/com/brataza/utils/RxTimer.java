/*
 * Wraps an RxJava interval so callers can start, restart and stop a periodic main-thread callback;
 * at most one interval is live per RxTimer.
 */
package com.brataza.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A repeating timer whose ticks run on the main thread.
 */
public class RxTimer {
    private Disposable mDisposable;

    /**
     * Calls action every ms milliseconds, the first time after ms, with the tick count from 0.
     */
    public void interval(long ms, RxAction action) {
        // Disposing any running interval first keeps a restart from leaving two timers ticking.
        cancel();
        mDisposable = Observable.interval(ms, ms, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public interface RxAction {
        void action(long number);
    }
}
