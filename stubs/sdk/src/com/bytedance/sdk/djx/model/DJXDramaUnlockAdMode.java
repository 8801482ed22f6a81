// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.model;

/**
 * How episodes are unlocked. In MODE_SPECIFIC the app shows the unlock ad itself (showCustomAd).
 */
public enum DJXDramaUnlockAdMode {
    MODE_SPECIFIC
}
