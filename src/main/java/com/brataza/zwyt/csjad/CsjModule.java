/*
 * Each getRewardVideo call builds an AdSlot and asks the CSJ SDK's ad manager for a reward video.
 * Once the video loads, it attaches an interaction listener and shows the video immediately on the
 * same activity. Every outcome goes through emit, which wraps a message in an ArrayMap and posts
 * it through EventEmit under the current type name. No ad object is kept after showing.
 */
package com.brataza.zwyt.csjad;

import android.app.Activity;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import com.brataza.zwyt.EventEmit;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Loads a CSJ reward video for a code id and user, shows it as soon as it loads, and reports
 * through EventEmit under the type name, as TakuModule does: "拉起成功" when it shows, "广告播放完成"
 * with the shown ecpm when the reward arrives, "激励报错" when no ad loads or the video fails, and
 * "整体关闭" when it closes.
 */
public class CsjModule {
    private final Activity mContext;
    /**
     * Overwritten on every call and read at emit time, so if a second request starts before the
     * first ad finishes, both report under the newer type name.
     */
    private String mTypeName;
    private final String TAG = "穿山甲激励";

    public CsjModule(Activity context) {
        mContext = context;
    }

    public void getRewardVideo(String uid, String codeId, String typeName) {
        this.mTypeName = typeName;
        Log.d(TAG, "激励广告位id" + codeId + " uid=" + uid);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(uid)
                .setOrientation(1)
                .build();
        TTAdManagerHolder.get().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError " + code + message);
                // A load failure reports 激励报错 and nothing else follows, since no ad exists to show
                // or close.
                emit("激励报错", null);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is attached before showRewardVideoAd, so onAdShow and later events
                // are not missed.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        emit("拉起成功", null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        emit("整体关闭", null);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        emit("激励报错", null);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extra) {
                        // An unverified reward emits nothing, so the screen gets no completion
                        // event and sees only the close.
                        if (!rewardVerify) return;
                        MediationBaseManager manager = ad.getMediationManager();
                        MediationAdEcpmInfo ecpm = manager == null ? null : manager.getShowEcpm();
                        // When no mediation data is available, the ecpm key is still present but
                        // empty, unlike the error, show and close events, which omit it.
                        emit("广告播放完成", ecpm == null ? "" : ecpm.getEcpm());
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(mContext);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * The fallback after a Taku failure: the same round.
     */
    public void getFallbackRewardVideo(String uid, String codeId, String typeName) {
        // Identical to getRewardVideo; the caller passes whatever code id it wants for the retry.
        getRewardVideo(uid, codeId, typeName);
    }

    private void emit(String msg, String ecpm) {
        // A new map is made for each event, so a listener that keeps one never sees it changed.
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("msg", msg);
        if (ecpm != null) data.put("ecpm", ecpm);
        new EventEmit().ggRun(mTypeName, data);
    }
}
