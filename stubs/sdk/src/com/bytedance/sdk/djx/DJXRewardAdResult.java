// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx;

import java.util.Map;

/**
 * Whether the user earned the reward of the unlock ad.
 */
public class DJXRewardAdResult {
    private final boolean verify;

    public DJXRewardAdResult(boolean verify, Map<String, Object> extra) {
        this.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
