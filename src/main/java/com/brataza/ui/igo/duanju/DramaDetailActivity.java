/*
 * Runs a short-drama player from the drama SDK and gates locked episodes behind a rewarded-video
 * ad flow. onViewBound reads its options from the launching Intent and the static outerDrama. Once
 * the SDK reports a successful start, initWidget builds the widget and its fragment is placed in
 * the container. When the SDK asks to unlock, setYMSDK runs the Umeng risk check and hands the
 * callback to the presenter, while showCustomAd loads a rewarded video whose eCPM waits in csjEcpm
 * until setData settles it. EventBus watch events report viewing time ranges through the
 * presenter.
 */
package com.brataza.ui.igo.duanju;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.DramaActivityDetailBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.App;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.bean.UMBean;
import com.brataza.ui.igo.duanju.bean.DJAdBean;
import com.brataza.ui.igo.duanju.utils.DefaultAdListener;
import com.brataza.ui.igo.duanju.utils.DefaultDramaListener;
import com.brataza.ui.igo.duanju.utils.DemoLog;
import com.brataza.ui.igo.duanju.views.UnlockDialog;
import com.brataza.ui.request.IGOMainContract;
import com.brataza.ui.request.IGOMainPresenter;
import com.brataza.utils.dialog.HintBtnDialog;
import com.brataza.utils.dialog.HongBaoBtnDialog;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.login.PhoneLoginActivity;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短剧详情页
 */
public class DramaDetailActivity extends MVPViewBindingBaseActivity<DramaActivityDetailBinding, IGOMainPresenter> implements IGOMainContract.View {
    private static final String TAG = "DramaDetailActivity";
    /**
     * Must be assigned before the activity starts, because onViewBound copies it once into
     * djDrama. If it is null, no widget is created, the container stays empty and the navigation
     * buttons get no listeners. Being static, it is shared by every instance.
     */
    public static DJXDrama outerDrama; // 提供已知的短剧信息

    /**
     * Static and shared by every instance; initWidget passes it to the detail params as the entry
     * source.
     */
    public static DJXWidgetDramaDetailParams.DJXDramaEnterFrom enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
    /**
     * Intent extra keys, read in onViewBound and initWidget; each read supplies its own default
     * when the extra is absent.
     */
    public static String KEY_DRAMA_AD_MODE = "key_drama_ad_mode";
    public static String KEY_DRAMA_FREE_SET = "key_drama_free_set";
    public static String KEY_DRAMA_LOCK_SET = "key_drama_lock_set";
    public static String KEY_DRAMA_ENABLE_INFINITY = "key_drama_enable_infinity";
    /**
     * Read as an int number of seconds and turned into milliseconds, so 30 gives 30000.
     */
    public static String KEY_DRAMA_PLAY_DURATION = "key_drama_play_duration";

    public static String KEY_CUSTOM_REPORT_PAGE = "key_custom_report_page";

    /**
     * Read as a long with default -1, then passed to the SDK as a string, so a missing extra
     * becomes "-1".
     */
    public static String KEY_FROM_GID = "from_gid";

    //设置开关
    // 点赞/取消点赞 按钮配置
    public static String KEY_DRAMA_HIDE_LIKE_BUTTON = "key_drama_hide_like_button";

    // 追更/取消追更 按钮配置
    public static String KEY_DRAMA_HIDE_FAVOR_BUTTON = "key_drama_hide_favor_button";

    // 观看系列短剧激励
    public static String KEY_DRAMA_HIDE_REWARD_DIALOG = "key_drama_hide_reward_dialog";

    // 返回按钮配置
    public static String KEY_DRAMA_HIDE_BACK = "key_drama_hide_back";

    // 顶部信息配置
    public static String KEY_DRAMA_HIDE_TOP_INFO = "key_drama_hide_top_info";

    // 底部信息配置
    public static String KEY_DRAMA_HIDE_BOTTOM_INFO = "key_drama_hide_bottom_info";

    // 更多按钮配置
    public static String KEY_DRAMA_HIDE_MORE = "key_drama_hide_more";

    // 移动网络弹窗配置
    public static String KEY_DRAMA_HIDE_CELLULAR_TOAST = "key_drama_hide_cellular_toast";

    // 信息区布局
    public static String KEY_DRAMA_SCRIPT_TOP_MARGIN = "key_drama_script_top_margin";
    public static String KEY_DRAMA_ICP_BOTTOM_MARGIN = "key_drama_icp_bottom_margin";
    public static String KEY_DRAMA_TOP_OFFSET = "key_drama_top_offset";
    public static String KEY_DRAMA_BOTTOM_OFFSET = "key_drama_bottom_offset";

    /**
     * Checked on every createCustomView call rather than once, so the listener follows the current
     * Intent.
     */
    public static String KEY_DRAMA_INSERT_CUSTOM_VIEW = "key_drama_insert_custom_view";

    public static String KEY_DRAMA_INSERT_DRAW_AD = "key_drama_insert_draw_ad";

    public static String KEY_DRAMA_INSERT_DRAW_AD_CONFIG = "key_drama_insert_draw_ad_config";

    /**
     * onViewBound defaults this extra to false, so the field's initial true only lasts until the
     * view is bound.
     */
    public static String KEY_DRAMA_ENABLE_CONTINUES_UNLOCK = "key_drama_enable_continues_unlock";

    /**
     * Start of the viewing range that the next watch event reports. onResume resets it, and so
     * does each handled event.
     */
    private long beginTime;
    private IDJXWidget dpWidget = null;
    /**
     * Set only inside the SDK-started branch of onViewBound, so it stays false when the SDK has
     * not started.
     */
    private boolean isInited = false;
    /**
     * Starts as outerDrama, and unlockFlowStart replaces it with the drama being unlocked. setOpAd
     * reads its id, so that dialog relies on a drama having been set first.
     */
    private DJXDrama djDrama = null;
    /**
     * 激励视频是否成功领取
     */
    private boolean isRewardArrived = false;
    private List<Integer> adPositions = new ArrayList<>(); // 广告的坑位
    /**
     * Both counts come from the Intent with AccountUtils defaults. initWidget and setOpAd read
     * their counts from AccountUtils directly, not from these fields.
     */
    private int freeSet = 5;
    private int lockSet = 2;
    /**
     * Milliseconds; initWidget casts it to int for currentDuration.
     */
    private long playDuration = 0L;
    private boolean enableInfiniteScroll = true;

    private boolean enableContinuesUnlock = true;

    private boolean enableCustomReport = false;

    /**
     * Replaced in onViewBound by the Intent extra, or by MODE_SPECIFIC again when that extra is
     * missing.
     */
    private DJXDramaUnlockAdMode adMode = DJXDramaUnlockAdMode.MODE_SPECIFIC;
    private long fromGid = -1;

    private boolean insertDrawAd = false;

    private String insertDrawAdConfigStr = null;


    /**
     * Made clickable but hidden in onViewBound; unlockFlowEnd hides it again on a null status.
     */
    private LinearLayout blockView;
    private Button btn_go;
    private Button btn_go_msec;

    private EditText et_drama_index;
    private EditText et_drama_msec;
    private Button btn_leave;

    private Button btn_open_drama_gallery;


    /**
     * Wrapped by DefaultDramaListener in initWidget; only createCustomView is overridden here.
     */
    private IDJXDramaListener dramaDetailListener = new IDJXDramaListener() {

        @Override
        public View createCustomView(ViewGroup parent, Map<String, Object> map) {
            // The custom overlay is built only when the Intent asks for it. Otherwise, or when
            // parent or map is null, the default behaviour is used or nothing is returned.
            if (getIntent().getBooleanExtra(KEY_DRAMA_INSERT_CUSTOM_VIEW, false)) {
                if (parent == null || map == null) {
                    return null;
                }
                Log.d(TAG, "详情: map=" + map);
                TextView textview = new TextView(parent.getContext());
                // Shows the map's "title" entry, or an empty string when that entry is missing.
                textview.setText(map.get("title") != null ? map.get("title").toString() : "");
                textview.setTextColor(Color.parseColor("#f1f1f1"));
                textview.setTextSize(20);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Raw pixels, not dp, so the offset looks different on screens of different
                // density.
                layoutParams.topMargin = 300;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                textview.setLayoutParams(layoutParams);

                FrameLayout layout = new FrameLayout(parent.getContext());
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.addView(textview);
                return layout;
            }
            return super.createCustomView(parent, map);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the next viewing range that EventBusListen reports.
        beginTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onViewBound; the check avoids unregistering a subscriber
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            Log.e("注册EventBus", "注销");
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected IGOMainPresenter createPresenter() {
        return new IGOMainPresenter(this, this, this);
    }


    @Override
    protected DramaActivityDetailBinding bindView() {
        return DramaActivityDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("注册EventBus", "=====");
        }


        // Tapping the cl2 panel dismisses it.
        mBinding.cl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.cl2.setVisibility(View.GONE);
            }
        });

        mBinding.image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a token, the user is sent to phone login and the presenter call is
                // skipped.
                if (TextUtils.isEmpty(AccountUtils.getToken())) {
                    startActivity(new Intent(InnerManager.getContext(), PhoneLoginActivity.class));
                    return;
                }
                long now = System.currentTimeMillis();
                // One-second debounce. With clicks at t, t+800 and t+1200 ms, the second is
                // ignored and the third is accepted, because lastClickTime moves only on accepted
                // clicks.
                if (now - lastClickTime > 1000) {
                    lastClickTime = now;
                    mPresenter.visit_over("20");
                }
            }
        });

        mBinding.cl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.cl1.setVisibility(View.GONE);
            }
        });
        // Both the cl1 panel and image1 dismiss the same panel.
        mBinding.image1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mBinding.cl1.setVisibility(View.GONE);
            }
        });

        // Test controls for jumping to an episode or a position, leaving, and opening the gallery;
        // they are wired only when the widget exists.
        btn_go = findViewById(R.id.btn_go);
        btn_go_msec = findViewById(R.id.btn_go_msec);

        blockView = findViewById(R.id.block_view);

        et_drama_index = findViewById(R.id.et_drama_index);
        et_drama_msec = findViewById(R.id.et_drama_msec);
        btn_leave = findViewById(R.id.btn_leave);

        btn_open_drama_gallery = findViewById(R.id.btn_open_drama_gallery);

        // Intent values win over the account-level free and unlock counts.
        freeSet = getIntent().getIntExtra(KEY_DRAMA_FREE_SET, AccountUtils.getFree_visit_number());
        lockSet = getIntent().getIntExtra(KEY_DRAMA_LOCK_SET, AccountUtils.getVisit_ad_unlock_number());

        // The multiplication happens in int before widening to long, so values above 2147483
        // seconds wrap around.
        playDuration = getIntent().getIntExtra(KEY_DRAMA_PLAY_DURATION, 0) * 1000;

        enableInfiniteScroll = getIntent().getBooleanExtra(KEY_DRAMA_ENABLE_INFINITY, true);

        enableContinuesUnlock = getIntent().getBooleanExtra(KEY_DRAMA_ENABLE_CONTINUES_UNLOCK, false);

        enableCustomReport = getIntent().getBooleanExtra(KEY_CUSTOM_REPORT_PAGE, false);

        // A missing or non-enum extra yields null here, which falls back to MODE_SPECIFIC.
        this.adMode = (DJXDramaUnlockAdMode) getIntent().getSerializableExtra(KEY_DRAMA_AD_MODE);
        if (this.adMode == null) {
            this.adMode = DJXDramaUnlockAdMode.MODE_SPECIFIC;
        }

        this.fromGid = getIntent().getLongExtra(KEY_FROM_GID, -1);

        this.insertDrawAd = getIntent().getBooleanExtra(KEY_DRAMA_INSERT_DRAW_AD, false);

        this.insertDrawAdConfigStr = getIntent().getStringExtra(KEY_DRAMA_INSERT_DRAW_AD_CONFIG);

        blockView.setClickable(true);

        blockView.setVisibility(View.GONE);

        // The header shows the title, wrapped in zero-width non-joiners, and the episode total.
        djDrama = outerDrama;
        if (djDrama != null) {
            TextView tvInfo = findViewById(R.id.tv_info);
            tvInfo.setText(String.format("《\u200c%s》\u200c共%d集", djDrama.title, djDrama.total));
        }

        //必须判断SDK是否已经启动完成
        if (DJXSdk.isStartSuccess()) {
            //避免重复初始化操作
            if (isInited) return;

            // Creates dpWidget only when djDrama is known, so the null check below is needed.
            initWidget();

            if (dpWidget != null) {
                // The SDK widget's fragment replaces whatever is in fl_container.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, dpWidget.getFragment()).commit();
                // An empty or too long number is ignored.
                btn_go.setOnClickListener(v -> {
                    try {
                        dpWidget.setCurrentDramaIndex(Integer.parseInt(et_drama_index.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                });
                btn_go_msec.setOnClickListener(v -> {
                    try {
                        dpWidget.seekTo(Long.parseLong(et_drama_msec.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                });
                btn_leave.setOnClickListener(v -> finish());
                // Uses the same widget instance that was committed above.
                btn_open_drama_gallery.setOnClickListener(v -> dpWidget.openDramaGallery());
            }


            // Set even when dpWidget ended up null, so a later pass would not retry.
            isInited = true;
        }
    }

    /**
     * Builds the detail config from the ad mode, the account free-episode count and an unlock
     * listener, applies the display switches from the Intent, and creates the widget only when a
     * drama is known.
     */
    private void initWidget() {
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(
                adMode, AccountUtils.getFree_visit_number(), new IDJXDramaUnlockListener() {
                    @Override
                    public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> map) {
                        // The risk check only starts when the presenter exists; otherwise the
                        // SDK's unlock callback is never answered here.
                        if (mPresenter != null) {
                            djDrama = drama;
                            setYMSDK(callback);  //友盟风控检测广告次数
                        }

                    }

                    @Override
                    public void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus code, Map<String, ?> map) {
                        DemoLog.d(TAG, "unlockFlowEnd: " + drama + ", code: " + code + ", map: " + map);
                        // The block view is hidden only when the status is null; any error status
                        // leaves its visibility unchanged.
                        if (code == null) blockView.setVisibility(View.GONE);
                    }

                    @Override
                    public void showCustomAd(DJXDrama djxDrama, CustomAdCallback callback) {
                        // Loads a rewarded video for the SDK's custom-ad unlock. The loading
                        // dialog shown below is hidden on load error, close, completion, video
                        // error or skip.
                        Log.d(TAG, "穿山甲视频ID" + App.csjJiLiShiPing);
                        // The slot carries the configured ad code, the user id as a string and a
                        // fixed extra value.
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(App.csjJiLiShiPing) //广告位id
                                .setUserID(AccountUtils.getUserId() + "")//用户id
                                .setExt("10")
                                .setAdLoadType(TTAdLoadType.LOAD)
                                .build();
                        showLoading("正在加载广告,请稍等");
                        TTAdSdk.getAdManager().createAdNative(DramaDetailActivity.this).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e("激励报错", code + message);
                                // Tells the SDK the ad could not be shown, before the loading
                                // dialog is hidden and the user is told no ad is available.
                                callback.onError();
                                if (tipDialog != null && tipDialog.isShowing()) hideLoading();
                                toast("暂无广告，请稍后重试");
                            }

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                                if (rewardVideoAd != null) {
                                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                        @Override
                                        public void onAdShow() {
                                            // Reports the impression to the SDK with an empty
                                            // extra string.
                                            callback.onShow("");
                                        }

                                        @Override
                                        public void onAdVideoBarClick() {
                                        }

                                        @Override
                                        public void onAdClose() {
                                            if (tipDialog != null && tipDialog.isShowing())
                                                hideLoading();
                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            if (tipDialog != null && tipDialog.isShowing())
                                                hideLoading();
                                            Log.d("穿山甲广告", "广告播放完成");
                                        }

                                        @Override
                                        public void onVideoError() {
                                            // A playback error is reported as an unearned reward.
                                            callback.onRewardVerify(new DJXRewardAdResult(false, null));
                                            if (tipDialog != null && tipDialog.isShowing())
                                                hideLoading();
                                        }

                                        // Left empty; the reward is settled in onRewardArrived
                                        // instead.
                                        @Override
                                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                                        }

                                        @Override
                                        public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle bundle) {
                                            // An unverified reward counts as unearned. A verified
                                            // one is settled only when the mediation manager
                                            // reports a shown eCPM. That value is parked in
                                            // csjEcpm for setData, and the presenter is handed the
                                            // unlock callback. If no eCPM info is present, this
                                            // callback reports nothing to the SDK.
                                            MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
                                            if (!rewardVerify) {
                                                callback.onRewardVerify(new DJXRewardAdResult(false, null));
                                            } else if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                                                MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
                                                csjEcpm = bestEcpm.getEcpm(); //该次广告的价格(元)

                                                if (mPresenter != null) {
                                                    mPresenter.csjGetEcpm(callback);
                                                } else {
                                                    callback.onRewardVerify(new DJXRewardAdResult(false, null));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            if (tipDialog != null && tipDialog.isShowing())
                                                hideLoading();
                                            // A pending eCPM means the reward was already
                                            // recorded, so skipping needs no confirmation.
                                            // Otherwise the user must confirm, and confirming
                                            // reports the reward as unearned.
                                            if (isRewardArrived || !TextUtils.isEmpty(csjEcpm)) {

                                            } else {
                                                setExitDialog("奖励还未领取，您确定要跳过吗？",
                                                        "", "确定", DramaDetailActivity.this, callback);
                                            }
                                        }
                                    });
                                    // Only shown when the loaded ad is non-null; a null ad leaves
                                    // the SDK callback unanswered.
                                    rewardVideoAd.showRewardVideoAd(DramaDetailActivity.this);
                                }
                            }

                            @Override
                            public void onRewardVideoCached() {
                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                            }
                        });

                    }
                });


        // Display switches from the Intent; every hide flag defaults to false except the reward
        // dialog, which defaults to hidden.
        config.infiniteScrollEnabled(enableInfiniteScroll);
        config.listener(new DefaultDramaListener(dramaDetailListener));
        config.adListener(new DefaultAdListener(null));

        config.hideLikeButton(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_LIKE_BUTTON, false));
        config.hideFavorButton(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_FAVOR_BUTTON, false));
        config.hideRewardDialog(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_REWARD_DIALOG, true));
        config.hideBack(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_BACK, false), null);
        config.hideTopInfo(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_TOP_INFO, false));
        config.hideBottomInfo(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_BOTTOM_INFO, false));
        config.hideMore(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_MORE, false));
        config.hideCellularToast(getIntent().getBooleanExtra(KEY_DRAMA_HIDE_CELLULAR_TOAST, false));

        if (djDrama != null) {
            // The widget opens on the drama's id and index at playDuration milliseconds, tagged
            // with fromGid and enterFrom.
            DJXWidgetDramaDetailParams djxWidgetDramaDetailParams = DJXWidgetDramaDetailParams.obtain(djDrama.id, djDrama.index, config).currentDuration((int) playDuration).fromGid(
                            fromGid + "")
                    .from(enterFrom);

            dpWidget = DJXSdk.factory().createDramaDetail(djxWidgetDramaDetailParams);
        }

    }


    /**
     * Parses a comma-separated list of ints. For example, "1,3,5" gives [1, 3, 5], and a null or
     * empty string gives an empty list. A trailing comma, as in "1,3,", is dropped by split and
     * gives [1, 3]. An empty or space-padded item, as in "1,,3" or "1, 3", makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static List<Integer> toNumberList(String str) {
        List<Integer> positions = new ArrayList<>();
        if (str == null || str.isEmpty()) {
            return positions;
        }

        String[] split = str.split(",");
        for (String s : split) {
            positions.add(Integer.parseInt(s));
        }

        return positions;
    }


    /**
     * Confirmation dialog used when a rewarded video is skipped. Cancelling only dismisses it,
     * while the positive button also reports the reward as unearned to the SDK callback.
     */
    private void setExitDialog(String alertTitle, String alertMessage, String alertConfirm, Context context, IDJXDramaUnlockListener.CustomAdCallback callback) {
        HintBtnDialog.showDialog(context, alertTitle, alertMessage, "取消", alertConfirm, new HintBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isPositive, HintBtnDialog dialog) {
                if (isPositive) {
                    callback.onRewardVerify(new DJXRewardAdResult(false, null));
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void setOpAd(IDJXDramaUnlockListener.UnlockCallback callback) {
        // Both listeners confirm the same ad unlock, built from djDrama's id and the account
        // unlock count; the second listener also hides the dialog first.
        UnlockDialog unlockDialog = new UnlockDialog(DramaDetailActivity.this);
        unlockDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DJXDramaUnlockInfo djxDramaUnlockInfo = new DJXDramaUnlockInfo(djDrama.id, AccountUtils.getVisit_ad_unlock_number(), DJXDramaUnlockMethod.METHOD_AD, false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                callback.onConfirm(djxDramaUnlockInfo);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockDialog.hide();
                DJXDramaUnlockInfo djxDramaUnlockInfo = new DJXDramaUnlockInfo(djDrama.id, AccountUtils.getVisit_ad_unlock_number(), DJXDramaUnlockMethod.METHOD_AD, false, "", false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                callback.onConfirm(djxDramaUnlockInfo);
            }
        });
        unlockDialog.show();
        // Data is set after show(), using the drama stored by unlockFlowStart.
        unlockDialog.setData(djDrama);
    }

    @Override
    public void setData(CYLoginBean cyLoginBean, IDJXDramaUnlockListener.CustomAdCallback callback) {
        // Settles a reward only when onRewardArrived stored an eCPM. The eCPM is passed through
        // AccountUtils.divide with the bean's num and then AccountUtils.multiplication with its
        // rate to get the amount shown in the red-packet dialog. A non-numeric csjEcpm makes
        // parseDouble throw.
        if (!TextUtils.isEmpty(csjEcpm)) {
            double m = AccountUtils.divide(Double.parseDouble(csjEcpm), cyLoginBean.getNum());
            Log.e("广告余额", "===" + m);
            Log.e("广告余额1", "===" + AccountUtils.multiplication(m, cyLoginBean.getRate()));

            setDialog(AccountUtils.multiplication(m, cyLoginBean.getRate()) + "", this);
            callback.onRewardVerify(new DJXRewardAdResult(true, null));
        } else {
            toast("奖励失效");
            callback.onRewardVerify(new DJXRewardAdResult(false, null));
        }
        // Cleared on both branches, so each stored eCPM is settled once, and a repeated call takes
        // the failure branch.
        csjEcpm = "";
    }


    @Override
    public void setData(CYLoginBean cyLoginBean) {
    }


    private void setDialog(String amount, Activity activity) {
        // Any button just dismisses the dialog; the reward was already reported before it closes.
        HongBaoBtnDialog.showDialog(activity, amount, new HongBaoBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isPositive, HongBaoBtnDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus event) {
        // Only this one message type is handled, and its payload must be a DJAdBean or the cast
        // throws. It reports beginTime to now for the drama, then restarts the range: a resume at
        // T and an event at T+60000 report T and T+60000, and the next range starts at T+60000.
        switch (event.getMessageType()) {
            case "短剧观看完毕":
                DJAdBean djAdBean = (DJAdBean) event.getMessage();
                long endTime = System.currentTimeMillis();
                Log.e("短剧光看时间endTime", "endTime=====" + endTime);
                Log.e("短剧光看时间beginTime", beginTime + "短剧ID=====" + djAdBean.getDrama_id() + "===短剧集数" + djAdBean.getIndex());
                mPresenter.videoVideo(beginTime + "", endTime + "", djAdBean.getDrama_id());
                beginTime = System.currentTimeMillis();
                break;
        }

    }

    /**
     * Used on the scheduler thread in setYMSDK to turn the risk-test string into a UMBean.
     */
    Gson gson = new Gson();
    /**
     * Compared with the current time in milliseconds, so this initial value lets the first click
     * through.
     */
    private long lastClickTime = 1000;

    /**
     * 友盟
     */
    private void setYMSDK(IDJXDramaUnlockListener.UnlockCallback callback) {
        //UMENG
        UMConfigure.setLogEnabled(true);//组件日志
        // Pre-initialisation runs on the calling thread; full initialisation waits for the
        // scheduled task.
        UMConfigure.preInit(this, App.ymAppId, "UMENG");
        // A single-thread scheduler runs Umeng init, sign-in and the risk check one second later,
        // off the main thread. So mPresenter.checkAdNum is called from that worker thread with the
        // SDK's unlock callback.
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                //异步线程执行相关初始化工作
                UMConfigure.init(DramaDetailActivity.this, App.ymAppId, "UMENG", UMConfigure.DEVICE_TYPE_PHONE, null);
                //设置用户id
                MobclickAgent.onProfileSignIn(AccountUtils.getUserId());
                //设置统计页面 Activity 时间。
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // The device id from Umeng feeds AccountUtils.uMRiskTest, whose result is parsed
                // below.
                String umZID = UMConfigure.getUmengZID(DramaDetailActivity.this);
                Log.e("友盟=广告", "umZID==" + umZID);
                // Gson returns null for a null string, in which case the getter calls below throw
                // on this worker thread and the unlock callback is never passed on.
                UMBean umBean = gson.fromJson(AccountUtils.uMRiskTest(umZID), UMBean.class);
                Log.e("友盟=广告", "umZID==" + gson.toJson(umBean));
                // The arguments are positional, so their order must match checkAdNum. Two slots
                // are passed as empty strings, and the version code and unlock callback come last.
                mPresenter.checkAdNum
                        (
                                umBean.getDebug(),
                                umBean.getDoubleOpen(),
                                umBean.getJavaHook(),
                                umBean.getNativeHook(),
                                "",
                                "",
                                umBean.getRoot(),
                                umBean.getSimulator(),
                                umBean.getVpnProxy(),
                                umBean.getWifiProxy(),
                                umBean.getZid(),
                                umBean.getaHook(),
                                getAppVersion(DramaDetailActivity.this),
                                callback
                        );
            }
        }, 1, TimeUnit.SECONDS);
        // The scheduled task still runs; the thread ends after it.
        scheduler.shutdown();
    }

    /**
     * Returns the installed version code, or 0 when the package lookup fails.
     */
    public int getAppVersion(Context mContext) {
        int versionCode = 0;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Holds the eCPM of the last rewarded ad as a string, with empty meaning none pending.
     * onRewardArrived sets it, onSkippedVideo and setData read it, and setData clears it.
     */
    private String csjEcpm = "";

    private void enterCustomReport(Context context, long dramaId) {
    }
}
