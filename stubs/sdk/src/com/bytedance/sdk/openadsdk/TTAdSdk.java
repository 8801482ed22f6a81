// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.djx.utils.InnerManager;

/**
 * Starts the ad SDK for an app id and hands out the ad manager. No network: ads are served by
 * TTAdNative in this process.
 */
public class TTAdSdk {
    private static boolean sInited;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Reports on the main looper: success for any app id, fail for an empty one.
     */
    public static void init(Context context, String appId, Callback callback) {
        InnerManager.init(context);
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            main.post(() -> callback.fail(4000, "appId 不能为空"));
            return;
        }
        sInited = true;
        main.post(callback::success);
    }

    static boolean isInited() {
        return sInited;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
