/*
 * Application that keeps a static reference to itself, copies ad and analytics ids from string
 * resources into public static fields, tracks open activities through a lifecycle callback, and
 * sets the app-wide pull-to-refresh header and footer. The activity list is kept in order of last
 * resume, so getTopActivity reads its end, while exitApp and delActivity finish entries from a
 * copy. The static accessors work only after onCreate, because instance and activities are null
 * until then.
 */
package com.brataza.ui;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brataza.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static App instance;
    /**
     * The open activities, the last resumed at the end.
     */
    private static List<Activity> activities;

    /**
     * The main activity's class name, in the form delActivity compares against.
     */
    public static String AppMainName = MainBrataZaActivity.class.getName();
    /**
     * This and the ids below are null until onCreate fills them from resources.
     */
    public static String csjAppId;
    public static String csjJiLiShiPing;
    public static String csjChaQuanPing;
    public static String ymAppId;
    public static String takuAppId;
    public static String takuAppKey;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before the callbacks are registered, so the first onActivityCreated has a list
        // to add to.
        activities = new ArrayList<>();
        csjAppId = getString(R.string.csj_app_id);
        csjJiLiShiPing = getString(R.string.csj_jili_shiping);
        csjChaQuanPing = getString(R.string.csj_chaquan_ping);
        ymAppId = getString(R.string.ym_app_id);
        takuAppId = getString(R.string.taku_app_id);
        takuAppKey = getString(R.string.taku_app_key);
        registerActivityLifecycleCallbacks(new ActivityStack());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        // The footer is a plain TextView whose text alone switches between loading and no-more
        // states.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 30, 0, 30);
            tv.setText("正在加载…");
            return new RefreshFooterWrapper(tv) {
                @Override
                public boolean setNoMoreData(boolean noMoreData) {
                    tv.setText(noMoreData ? "没有更多了" : "正在加载…");
                    // Returning true tells the layout the footer handled the no-more-data state
                    // itself.
                    return true;
                }
            };
        });
    }

    public static App getInstance() {
        return instance;
    }

    public void exitApp() {
        // Loops over a copy so that removals made by the lifecycle callbacks cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Emptied at once, so the onActivityDestroyed removals that follow find nothing left to
        // remove.
        activities.clear();
    }

    /**
     * The activity on top, or null when none is open.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity of the class with this name.
     */
    public static void delActivity(String name) {
        // Compares exact class names, so a subclass of the named activity is not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }

    public static int getAppVersion() {
        try {
            // Returns 0 if the lookup of its own package fails.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Keeps activities in order: added on create, moved to the end on resume, dropped on destroy.
     */
    private static class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Added at creation, so an activity that is created but not yet resumed sits at the
            // end until another one resumes.
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The resumed activity is the top one.
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    }
}
