// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Locale;

/**
 * A loaded reward video. Nothing can be watched here, so showing it plays the callbacks in the
 * order a watched video gives them, each posted on the main looper: onAdShow, onVideoComplete,
 * onRewardVerify, onRewardArrived, onAdClose. The mediation manager knows the shown eCPM from
 * onAdShow on: this stand-in's one network bids a price per slot, 100.00 to 999.99, that its code
 * id fixes.
 */
public class TTRewardVideoAd {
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

    /**
     * The activity is ignored, while the real SDK opens its player over it; here onVideoError,
     * onAdVideoBarClick and onSkippedVideo never come, and the reward is always verified.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            String ecpm = String.format(Locale.US, "%.2f", 100 + Math.floorMod(slot.getCodeId().hashCode(), 90000) / 100.0);
            mediationManager.setShowEcpm(new MediationAdEcpmInfo(ecpm, "pangle", slot.getCodeId()));
            Log.d("TTMediation", "show " + slot.getCodeId() + ", ecpm " + ecpm);
            l.onAdShow();
        });
        main.post(l::onVideoComplete);
        main.post(() -> l.onRewardVerify(true, 1, "红包", 0, ""));
        main.post(() -> l.onRewardArrived(true, 1, new Bundle()));
        main.post(l::onAdClose);
    }
}
