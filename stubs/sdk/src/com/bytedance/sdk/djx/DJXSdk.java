// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.utils.InnerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The short-drama SDK: starts for a site id, lists the dramas it holds and makes the drama player.
 * Its catalogue is held here; nothing comes from a network.
 */
public class DJXSdk {
    private static final List<DJXDrama> DRAMAS = Arrays.asList(
            new DJXDrama(1001, "逆袭人生", 30),
            new DJXDrama(1002, "千金归来", 24),
            new DJXDrama(1003, "重生之我是大掌柜", 40),
            new DJXDrama(1004, "闪婚老公是总裁", 36));
    private static boolean sStarted;

    public interface StartListener {
        void onStartComplete(boolean started, String msg);
    }

    public interface DramaCallback {
        void onSuccess(List<DJXDrama> dramas);

        void onError(int code, String msg);
    }

    /**
     * Starts the SDK; the listener hears on the main looper whether it started (it does for any
     * site id that is not empty).
     */
    public static void init(Context context, String siteId, StartListener listener) {
        InnerManager.init(context);
        sStarted = !TextUtils.isEmpty(siteId);
        boolean started = sStarted;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(started, started ? "" : "siteId 不能为空"));
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static Factory factory() {
        return new Factory();
    }

    public static Service service() {
        return new Service();
    }

    private static DJXDrama find(long id) {
        for (DJXDrama d : DRAMAS) {
            if (d.id == id) return d;
        }
        return null;
    }

    public static class Factory {
        /**
         * A player for the drama of the params, at their episode; null for a drama the SDK does not
         * hold or before it started.
         */
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            DJXDrama drama = find(params.id);
            if (!sStarted || drama == null) return null;
            drama = drama.copy();
            drama.index = Math.max(1, Math.min(params.index, drama.total));
            return DJXDramaFragment.create(drama, params.config, params.currentDuration);
        }
    }

    public static class Service {
        /**
         * Every drama the SDK holds, each at episode 1, answered on the main looper.
         */
        public void requestAllDrama(DramaCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            if (!sStarted) {
                main.post(() -> callback.onError(-1, "短剧SDK未启动"));
                return;
            }
            List<DJXDrama> list = new ArrayList<>();
            for (DJXDrama d : DRAMAS) list.add(d.copy());
            main.post(() -> callback.onSuccess(list));
        }
    }
}
