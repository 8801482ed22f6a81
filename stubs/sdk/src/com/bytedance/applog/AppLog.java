// Stand-in for the AppLog analytics SDK, written from the app's calls; not the vendor's code.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.djx.utils.InnerManager;

/**
 * Records the configuration it is started with and sends nothing.
 */
public class AppLog {
    private static boolean sEncryptAndCompress;
    private static InitConfig sConfig;

    public static void setEncryptAndCompress(boolean enable) {
        sEncryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        InnerManager.init(context);
        sConfig = config;
        Log.d("AppLog", "init " + config + ", encrypt=" + sEncryptAndCompress);
    }
}
