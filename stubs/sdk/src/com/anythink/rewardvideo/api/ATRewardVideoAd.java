// Stand-in for the Taku (TopOn) ad SDK, written from the app's calls; not the vendor's code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * A reward video for one placement. Answers arrive on the main looper after the call returns, so
 * a listener set right after load() still hears them. Before the SDK started, or for an empty
 * placement id, a load fails. Showing a loaded ad plays start, end, reward and close in order;
 * the fill comes from network 15 (CSJ) at an eCPM of 100.00 to 999.99 that the placement id fixes.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Extras for a server-side reward callback, which this stand-in does not make. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        main.post(() -> {
            if (listener == null) return;
            if (!ATSDK.isStarted() || TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("4001", "无广告填充: " + placementId));
                return;
            }
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void show(Activity activity) {
        ATRewardVideoListener l = listener;
        if (l == null) return;
        // Network and eCPM are derived from the placement id here, so every show reports the same
        // ones; in the Taku SDK they belong to the network whose ad filled the request.
        ATAdInfo info = new ATAdInfo(15, placementId, 100 + Math.floorMod(placementId.hashCode(), 90000) / 100.0);
        if (!loaded) {
            main.post(() -> l.onRewardedVideoAdPlayFailed(new AdError("4002", "广告未加载"), info));
            return;
        }
        loaded = false;
        main.post(() -> l.onRewardedVideoAdPlayStart(info));
        main.post(() -> l.onRewardedVideoAdPlayEnd(info));
        main.post(() -> l.onReward(info));
        main.post(() -> l.onRewardedVideoAdClosed(info));
    }
}
