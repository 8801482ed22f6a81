/*
 * Forwards to TTAdSdk.init, swapping the argument order so callers pass the site id first and the
 * context second.
 */
package com.brataza.ui.igo.duanju.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ ad SDK for the site; the callback hears on the main thread whether it started.
 */
public class CsjAdHolder {
    public static void init(String siteId, Context context, TTAdSdk.Callback callback) {
        TTAdSdk.init(context, siteId, callback);
    }
}
