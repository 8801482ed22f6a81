/*
 * init starts the drama SDK with SITE_ID and logs the result. It always passes started on to the
 * callback, so onSuccess also runs, with false, when the start fails.
 */
package com.brataza.ui.igo.duanju.utils;

import android.content.Context;

import com.brataza.ui.App;
import com.bytedance.sdk.djx.DJXSdk;

/**
 * Starts the short-drama SDK. The site is the app registered on the CSJ platform.
 */
public class DJXHolder {
    public static String SITE_ID = App.csjAppId;

    public interface Callback {
        void onSuccess(boolean inited);
    }

    public static void init(Context context, Callback callback) {
        DJXSdk.init(context, SITE_ID, (started, msg) -> {
            DemoLog.d("DJXHolder", "短剧SDK启动: " + started + " " + msg);
            callback.onSuccess(started);
        });
    }
}
