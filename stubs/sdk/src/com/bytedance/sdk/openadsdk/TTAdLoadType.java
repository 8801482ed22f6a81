// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
