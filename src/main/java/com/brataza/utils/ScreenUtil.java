package com.brataza.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    /**
     * dp to pixels, rounded; a null context falls back to the system's display metrics.
     */
    public static int dip2px(Context context, float dpValue) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dpValue * res.getDisplayMetrics().density + 0.5f);
    }
}
