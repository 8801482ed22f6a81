/*
 * Single static access point CsjModule uses to reach the SDK's ad manager.
 */
package com.brataza.zwyt.csjad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
