// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * A loaded reward video. Nothing can be watched here, so showing it plays the callbacks in the
 * order a watched video gives them, each posted on the main looper: onAdShow, onVideoComplete,
 * onRewardVerify, onRewardArrived, onAdClose. The mediation manager knows the shown eCPM from
 * onAdShow on.
 */
public class TTRewardVideoAd {
    /** The price this stand-in's only network bids for a reward video, in the platform's unit. */
    public static final String ECPM = "350.00";
    private static final String NETWORK = "pangle";

    private final AdSlot slot;
    private final MediationBaseManager mediationManager = new MediationBaseManager();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extra);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            mediationManager.setShowEcpm(new MediationAdEcpmInfo(ECPM, NETWORK, slot.getCodeId()));
            l.onAdShow();
        });
        main.post(l::onVideoComplete);
        main.post(() -> l.onRewardVerify(true, 1, "红包", 0, ""));
        main.post(() -> l.onRewardArrived(true, 1, new Bundle()));
        main.post(l::onAdClose);
    }
}
