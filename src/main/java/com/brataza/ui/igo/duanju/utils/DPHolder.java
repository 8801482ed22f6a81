/*
 * init only writes a debug log; the context is never used.
 */
package com.brataza.ui.igo.duanju.utils;

import android.content.Context;

/**
 * 抖赚: its content SDK is not part of this build, so there is nothing to start.
 */
public class DPHolder {
    public static void init(Context context) {
        DemoLog.d("DPHolder", "抖赚SDK未集成");
    }
}
