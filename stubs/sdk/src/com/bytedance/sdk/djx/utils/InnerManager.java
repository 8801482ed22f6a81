// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

/**
 * The application context, known once any of the ad, drama or analytics SDKs was initialised.
 */
public class InnerManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
