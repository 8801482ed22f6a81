// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

/**
 * The app's part of unlocking an episode: the player asks (unlockFlowStart), the app confirms how
 * (UnlockCallback), shows the ad when asked (showCustomAd) and reports its reward
 * (CustomAdCallback); the player ends the flow with a null status on success.
 */
public interface IDJXDramaUnlockListener {
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> map);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus code, Map<String, ?> map);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onError();

        void onShow(String msg);

        void onRewardVerify(DJXRewardAdResult result);
    }

    enum UnlockErrorStatus {
        /** The app cancelled the unlock. */
        CANCELED,
        /** The unlock ad failed to load or show. */
        AD_ERROR,
        /** The ad ended without its reward. */
        REWARD_NOT_VERIFIED
    }
}
