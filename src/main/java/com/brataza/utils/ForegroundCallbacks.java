/*
 * Counts started activities through the application's lifecycle callbacks and notifies listeners
 * when that count goes from zero to one and from one to zero. get creates and registers the shared
 * instance on first use, and again whenever a different Application is passed in. Listeners live
 * in a copy-on-write list, so one may add or remove listeners from inside onForeground or
 * onBackground without disturbing the loop.
 */
package com.brataza.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when
 * it goes to the background (its last started activity stops).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static ForegroundCallbacks instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between onActivityStarted and onActivityStopped. When one activity opens
     * another, the new one starts before the old one stops, so the count stays above zero and no
     * background event fires.
     */
    private int started;

    private ForegroundCallbacks(Application application) {
        this.application = application;
    }

    public static ForegroundCallbacks get(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (instance == null || instance.application != app) {
            instance = new ForegroundCallbacks(app);
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the old value, so only the start that lifts the count from 0
        // notifies.
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The started > 0 guard keeps a stop without a counted start, such as one for an activity
        // started before registration, from driving the count negative.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
