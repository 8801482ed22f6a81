// Stand-in for the Taku (TopOn) ad SDK, written from the app's calls; not the vendor's code.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.djx.utils.InnerManager;

/**
 * Keeps the app id and key; start() lets ads load when both were given. No network.
 */
public class ATSDK {
    private static String sAppId;
    private static String sAppKey;
    private static boolean sStarted;

    public static void init(Context context, String appId, String appKey) {
        InnerManager.init(context);
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void start() {
        sStarted = !TextUtils.isEmpty(sAppId) && !TextUtils.isEmpty(sAppKey);
    }

    public static boolean isStarted() {
        return sStarted;
    }
}
