/*
 * Thin static wrappers over android.util.Log for the verbose, debug, info, warn and error levels.
 * Every tag is built as "DEMO_" plus the caller's tag, and the one-argument forms pass an empty
 * tag, which gives just "DEMO_".
 */
package com.brataza.ui.igo.duanju.utils;

/**
 * 日志打印
 */

public class DemoLog {
    private static final String TAG = "DEMO";
    public static void v(String msg) {
        v("", msg);
    }
    public static void v(String tag, String msg) {
        // A null message is logged as an empty string instead of being passed on to Log.
        android.util.Log.v(TAG + "_" + tag, msg == null ? "" : msg);
    }
    public static void d(String msg) {
        d("", msg);
    }
    public static void d(String tag, String msg) {
        android.util.Log.d(TAG + "_" + tag, msg == null ? "" : msg);

    }
    public static void i(String msg) {
        i("", msg);
    }
    public static void i(String tag, String msg) {
        android.util.Log.i(TAG + "_" + tag, msg == null ? "" : msg);
    }
    public static void e(String msg) {
        e("", msg,null);
    }
    /**
     * tr may be null, and both shorter error forms route here with a null Throwable.
     */
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(TAG + "_" + tag, msg == null ? "" : msg,tr);
    }
    public static void e(String tag, String msg) {
        e(tag, msg,null);
    }
    public static void w(String msg) {
        w("", msg);
    }
    public static void w(String tag, String msg) {
        android.util.Log.w(TAG + "_" + tag, msg == null ? "" : msg);
    }
}
