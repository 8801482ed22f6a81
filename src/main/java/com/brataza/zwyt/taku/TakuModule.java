/*
 * Loads and plays rewarded video ads with the AnyThink SDK for an activity and reports the outcome
 * through EventEmit. The constructor stores the activity and runs Init. Each getRewardVideo call
 * retries Init if needed, then loads an ad for the given placement. The listener shows the ad as
 * soon as it loads and sends a data map to EventEmit.ggRun under the current type name for each of
 * these: a failure, the start of play and the reward.
 */
package com.brataza.zwyt.taku;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.brataza.ui.AccountUtils;
import com.brataza.ui.App;
import com.brataza.utils.dialog.HintBtnDialog;
import com.brataza.zwyt.EventEmit;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TakuModule {
    /**
     * Used both to create and load the ad and to show it, so it must stay a live activity for the
     * ad's lifetime.
     */
    public Activity mContext = null;
    /**
     * Cached together with mUnitId and created again only when the placement id changes.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private String mUnitId;
    /**
     * Read by the listener when each callback fires, so a newer getRewardVideo call makes events
     * from an earlier load report under the newer type name.
     */
    private String mTypeName;
    private String TAG = "auto广告";
    //SDK初始化状态
    public boolean isInit;

    /**
     * Fixed name returned by getName.
     */
    private final String moduleName = "csjad";
    Gson gson;

    public TakuModule(Activity context) {
        gson = new Gson();
        mContext = context;
        // EventEmit keeps the context in a static field, so it gets the application's context:
        // the activity can then be freed once destroyed.
        EventEmit.myContext = mContext.getApplicationContext();
        Init();
    }

    public void Init() {
        try {
            Log.d(TAG, "开始判断是否初始化");
            // isInit belongs to each instance, so a new TakuModule calls ATSDK.init again.
            if (isInit) {
                Log.d(TAG, "已经初始化过");
                return;

            }
            // If init throws, the exception is swallowed and isInit stays false, so the next call
            // tries again.
            ATSDK.init(mContext, App.takuAppId, App.takuAppKey);
            ATSDK.start();
            isInit = true;

        } catch (Exception ignored) {

        }


    }

    /**
     * 加载并展示激励视频广告
     *
     * @param uid
     * @param placementId
     * @param typeName
     */
    public void getRewardVideo(String uid, String placementId, String typeName) {
        this.mTypeName = typeName;
        Log.d(TAG, "getRewardVideo: " + uid);
        // Calling Init again retries SDK setup after an earlier failure. It does nothing once
        // isInit is true.
        Init();
        loadAd(placementId, uid);
    }

    private void loadAd(String unitId, String user_id) {

        Log.d(TAG, "激励广告位id" + unitId);
        // The ad object is created for a unitId and reused while later calls pass the same one.
        if (mRewardVideoAd == null || !unitId.equals(mUnitId)) {
            mRewardVideoAd = new ATRewardVideoAd(mContext, unitId);
            mUnitId = unitId;
        }
        // Passes the user id to the SDK as a local extra before each load.
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", user_id);
        mRewardVideoAd.setLocalExtra(extra);
        mRewardVideoAd.load(mContext);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "广告加载成功");
                // The ad is shown as soon as it loads, so one getRewardVideo call both loads and
                // plays.
                mRewardVideoAd.show(mContext);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                ArrayMap<String, Object> data = new ArrayMap<>();
                data.put("msg", "Taku激励报错");
                // A new EventEmit is created for each event. The receiver tells events apart by
                // the msg value.
                new EventEmit().ggRun(mTypeName, data);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // The listed firm ids map to display names used only in the log below. Any other
                // id leaves the name empty.
                String networkName = "";
                if (atAdInfo.getNetworkFirmId() == 8) {
                    networkName = "腾讯广告(优量汇)";
                } else if (atAdInfo.getNetworkFirmId() == 15) {
                    networkName = "穿山甲（CSJ）";
                } else if (atAdInfo.getNetworkFirmId() == 28) {
                    networkName = "快手";
                } else if (atAdInfo.getNetworkFirmId() == 22) {
                    networkName = "百度（Baidu）";
                }
                ArrayMap<String, Object> data = new ArrayMap<>();
                data.put("msg", "拉起成功");
                // The play-start event carries only msg. Currency and revenue go only to the log.
                new EventEmit().ggRun(mTypeName, data);
                Log.d(TAG, "广告平台===" + networkName + "货币单位==" + atAdInfo.getCurrency() + "," + atAdInfo.getPublisherRevenue() + "广告位Id==" + atAdInfo.getNetworkPlacementId());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                // Reported the same way as a load failure, so the caller can fall back.
                ArrayMap<String, Object> data = new ArrayMap<>();
                data.put("msg", "Taku激励报错");
                new EventEmit().ggRun(mTypeName, data);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d(TAG, "ecpm===" + entity.toString());
                // The eCPM is turned into a string by concatenation and sent together with the
                // SDK-derived string from AccountUtils.getTakuString.
                String ecpm = entity.getEcpm() + "";
                ArrayMap<String, Object> data = new ArrayMap<>();
                data.put("msg", "广告播放完成");
                data.put("ecpm", ecpm);
                data.put("takuData",AccountUtils.getTakuString(entity));
                new EventEmit().ggRun(mTypeName, data);

            }
        });

    }


    /**
     * Shows a two-button dialog whose second label is takuString. When isCancel is true, the
     * dialog's title is passed to AccountUtils.CopyText. The dialog is dismissed in both cases.
     */
    private void setExitDialog(String title, String content, String takuString, final Context myCon) {
        HintBtnDialog.showDialog(myCon, title, content, "取消", takuString, new HintBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isCancel, HintBtnDialog dialog) {
                if (isCancel) {
                    AccountUtils.CopyText(dialog.getTitleString(), myCon);
                }
                dialog.dismiss();
            }
        });
    }

    public String getName() {
        return moduleName;
    }
}
