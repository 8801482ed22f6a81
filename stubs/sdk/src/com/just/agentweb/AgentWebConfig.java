// Stand-in for AgentWeb, written from the app's calls; not the vendor's code.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    /**
     * Deletes the WebView's cache and storage folders of this app.
     */
    public static void clearDiskCache(Context context) {
        File cache = context.getCacheDir();
        delete(new File(cache, "WebView"));
        delete(new File(cache, "org.chromium.android_webview"));
        delete(new File(context.getApplicationInfo().dataDir, "app_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
