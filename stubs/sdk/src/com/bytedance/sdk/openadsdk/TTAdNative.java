// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads ads. Every answer arrives on the main looper, after the call returns. A slot with no code
 * id is one the platform does not know: it has no fill, so the load answers onError. A load
 * before the SDK started answers onError too.
 */
public class TTAdNative {
    public static final int ERROR_NOT_INIT = 4000;
    public static final int ERROR_NO_FILL = 20001;

    private final Handler main = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    private interface OnError {
        void accept(int code, String message);
    }

    private void load(AdSlot slot, OnError onError, Runnable onLoad) {
        main.post(() -> {
            if (!TTAdSdk.isInited()) {
                onError.accept(ERROR_NOT_INIT, "SDK未初始化");
            } else if (TextUtils.isEmpty(slot.getCodeId())) {
                onError.accept(ERROR_NO_FILL, "广告位不存在,无填充");
            } else {
                onLoad.run();
            }
        });
    }
}
