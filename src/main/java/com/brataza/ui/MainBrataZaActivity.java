/*
 * Runs the main screen: a four-tab host that also starts the ad and analytics SDKs and turns ad
 * results into on-screen rewards. Ad events arrive through EventBusListen, which keys on the "msg"
 * entry of an ArrayMap and then calls the presenter. The presenter answers through the
 * MainIGOContract.View methods (setData, setOpAd, setSettingData, setTakuEcpm), which show the
 * reward dialog or start the next ad. State shared across these steps is held in fields: the
 * pending ecpm string, the Taku/CSJ flag, a cooldown flag with its second counter, and the one
 * preloaded full-screen interstitial.
 */
package com.brataza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityMainBratazaBinding;
import com.brataza.ui.bean.TakuBean;
import com.brataza.ui.bean.UMBean;
import com.brataza.ui.igo.MainHaoHuoFragment;
import com.brataza.ui.igo.ShopListBrataZaFragment;
import com.brataza.ui.igo.ZJFFragment;
import com.brataza.ui.igo.duanju.bus.Bus;
import com.brataza.ui.igo.duanju.bus.event.DJXStartEvent;
import com.brataza.ui.igo.duanju.utils.CsjAdHolder;
import com.brataza.ui.igo.duanju.utils.DJXHolder;
import com.brataza.ui.igo.duanju.utils.DPHolder;
import com.brataza.ui.igo.main_my.MainWoDeFragment;
import com.brataza.ui.igo.main_shop.bean.LotteryMsgBean;
import com.brataza.ui.request.MainIGOContract;
import com.brataza.ui.request.MainIGOPresenter;
import com.brataza.utils.ForegroundCallbacks;
import com.brataza.utils.RxTimer;
import com.brataza.utils.dialog.HongBaoBtnDialog;
import com.brataza.utils.dialog.LotteryMsgDialog;
import com.brataza.utils.dialog.UpdateBtnDialog;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.csjad.CsjModule;
import com.brataza.zwyt.csjad.TTAdManagerHolder;
import com.brataza.zwyt.taku.TakuModule;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MVP view for MainIGOPresenter and as the tab-show listener for MainTabAdapter. It
 * also listens for app foreground and background changes through ForegroundCallbacks.
 */
public class MainBrataZaActivity extends MVPViewBindingBaseActivity<ActivityMainBratazaBinding, MainIGOPresenter> implements MainIGOContract.View, MainTabAdapter.OnTabFragmentShowListener, ForegroundCallbacks.Listener {
    /**
     * Holds the binding inflated in init, whose root init installs as the content view. The tab
     * buttons reached through it are therefore the ones on screen.
     */
    private ActivityMainBratazaBinding binding;

    private RadioGroup mTabGroup;
    private MainTabAdapter mTabAdapter;
    Gson gson = new Gson();

    /**
     * Static, so one loaded interstitial is shared by every instance of this activity. It is set
     * by the load listener and cleared only on a load error.
     */
    private static TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Both listeners are rebuilt by initListeners on each interstitial load.
     */
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private boolean isTakuAd = true;//taku广告标识
    private String csjEcpm = "";//广告余额

    @Override
    protected void onViewBound() {

    }

    @Override
    protected ActivityMainBratazaBinding bindView() {
        // Returns a fresh binding for the base class. init inflates its own separate binding.
        return ActivityMainBratazaBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        binding = ActivityMainBratazaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The listener is removed again in onDestroy.
        ForegroundCallbacks.get(this).addListener(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
            Log.e("注册EventBus", "=====");
        }

        setMain();
        getContentView(this).setFitsSystemWindows(false);
        // Creates rxTimer, which onDestroy cancels. onDestroy therefore relies on init having run.
        startCooldownTimer();
        new TakuModule(this);
    }

    /**
     * Filled on the scheduler thread in setYMSDK from UMConfigure.getUmengZID.
     */
    private String umZID;

    /**
     * Builds the tab host and sets the tab icons. It starts the ad and drama SDKs only when DJXSdk
     * has not started yet, and starts AppLog and crash reporting only when a login token exists.
     */
    private void setMain() {
        mTabGroup = findViewById(R.id.main_tab_group);
        // The array order fixes the tab indices 0 to 3 that showTab uses. For example,
        // "homeSetPage" with 2 shows ZJFFragment and checks btn_zjf.
        mTabAdapter = new MainTabAdapter(this, R.id.main_content_holder, mTabGroup, new Class[]{
                ShopListBrataZaFragment.class,//欧气（首页）
                MainHaoHuoFragment.class, //好货
                ZJFFragment.class, //赚钱粉
                MainWoDeFragment.class //我的
        });

        // onTabFragmentShow only logs the index.
        mTabAdapter.setOnTabFragmentShowListener(this);
        setTabIcon(R.drawable.selector_tab_task, binding.btnShop);
        setTabIcon(R.drawable.selector_tab_record, binding.btnHh);
        setTabIcon(R.drawable.selector_tab_3, binding.btnZjf);
        setTabIcon(R.drawable.selector_tab_5, binding.btnMine);
        // The drama and DP holders are started only after the ad SDK callback reports success.
        if (!DJXSdk.isStartSuccess()) {
            //穿山甲初始化
            CsjAdHolder.init(DJXHolder.SITE_ID, App.getInstance(), new TTAdSdk.Callback() {
                @Override
                public void success() {
                    //短剧初始化
                    DJXHolder.init(App.getInstance(), new DJXHolder.Callback() {
                        @Override
                        public void onSuccess(boolean inited) {
                            // Sends the drama SDK start result on the custom Bus, not on EventBus.
                            Bus.getInstance().sendEvent(new DJXStartEvent(inited));
                        }
                    });
                    //抖赚初始化
                    DPHolder.init(App.getInstance());
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
        }
        // An empty or null token skips AppLog and CrashReport setup entirely.
        if (!TextUtils.isEmpty(AccountUtils.getToken())) {
            final InitConfig config = new InitConfig(App.csjAppId, "SDK_Setting_5616213.json");
            //必填字段，uri SDK 所运行的域名
            config.setUriConfig(0);
            //是否需要加密，传 true/false
            AppLog.setEncryptAndCompress(true);
            //是否开启全埋点功能，传 true/false
            config.setAutoStart(true);

            //初始化 SDK
            AppLog.init(MainBrataZaActivity.this, config);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        }
    }

    /**
     * Loads a state-list drawable and sets it on the button.
     */
    private void setTabIcon(int drawableRes, RadioButton tabButton) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
        // The second argument is the top slot, so the icon sits above the label.
        tabButton.setCompoundDrawables(null, drawable, null, null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // tipDialog comes from the base class. It hides a loading dialog that is still showing on
        // return, for example after an ad closes.
        if (tipDialog != null && tipDialog.isShowing()) {
            hideLoading();

        }
        // Presenter data is requested again on every resume, not only on first start.
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ForegroundCallbacks.get(this).removeListener(this);
        // rxTimer is cancelled before EventBus unregisters, so no cooldown ticks run after
        // destruction.
        rxTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            Log.e("注册EventBus", "注销");

            EventBus.getDefault().unregister(this);//注销
        }
    }

    @Override
    protected MainIGOPresenter createPresenter() {
        // The activity is passed three times: as context, as the View and as the lifecycle owner
        // the presenter expects.
        return new MainIGOPresenter(this, this, this);
    }

    /**
     * Stored from "getTabType" events.
     */
    private int tabType;
    /**
     * True while a reward ad is in cooldown after an error. It blocks setOpAd and the repeat
     * "暂无广告" toast.
     */
    private boolean ggStart = false;
    private long ggNum = 11;
    /**
     * The last ad callback map. Its "msg" entry picks the branch below.
     */
    private ArrayMap<String, String> paramsMap;

    //订阅后的响应事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus eventBus) {
        // Each message type expects a particular payload class: an Integer for the two tab cases
        // and an ArrayMap for "IGO广告". Any other payload fails the casts with ClassCastException.
        switch (eventBus.getMessageType()) {
            case "getTabType":
                //赚钱tab
                tabType = (int) eventBus.getMessage();
                // Reapplies all four icons so their selector states redraw.
                setTabIcon(R.drawable.selector_tab_task, binding.btnShop);
                setTabIcon(R.drawable.selector_tab_record, binding.btnHh);
                setTabIcon(R.drawable.selector_tab_3, binding.btnZjf);
                setTabIcon(R.drawable.selector_tab_5, binding.btnMine);
                break;
            case "homeSetPage":
                // A null message throws on unboxing here.
                int type = (int) eventBus.getMessage();
                // Only 0 and 2 move the radio check. Any other index switches the fragment through
                // showTab but leaves the checked button unchanged.
                if (type == 2) mTabGroup.check(R.id.btn_zjf);
                else if (type == 0) mTabGroup.check(R.id.btn_shop);
                mTabAdapter.showTab(type);
                break;
            case "IGO广告":
                // A null or empty map is ignored with no hiding of the loading dialog.
                paramsMap = (ArrayMap<String, String>) eventBus.getMessage();
                //解析广告回调数据
                if (paramsMap != null && paramsMap.size() > 0) {
                    //广告回调= 友盟=contentClass=null, code=NULL, isTimeOut=false, msg=广告播放完成
                    // token=, rewardAmt=0.0,adunitId=NULL,raw=,ecpm=3.8000000000000003
                    Log.d("广告回调= 友盟=", paramsMap.get("msg"));
                    //初始化成功
                    if ("初始化成功".equals(paramsMap.get("msg"))) {
                        // Clears any stale ecpm before a new ad flow, so a later setData cannot
                        // reward an old ad.
                        csjEcpm = "";
                        showLoading("正在拉起广告，请稍等");
                        setYMSDK();
                    } else
                        //激励广告播放完成
                        if ("广告播放完成".equals(paramsMap.get("msg"))) {
                            // Removes a previous reward dialog before the next one is produced.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            hideLoading();
                            Log.e("激励广告回调", "发起");

                            // Kept until setData or showEcpm reads it and then clears it.
                            csjEcpm = paramsMap.get("ecpm");

                            // A non-empty "takuData" JSON marks the reward as Taku. The parsed
                            // fields go straight to the server callback.
                            if (!TextUtils.isEmpty(paramsMap.get("takuData"))) {
                                TakuBean takuBean = gson.fromJson(paramsMap.get("takuData"), TakuBean.class);
                                mPresenter.takuCallback(takuBean.getAdsource_id(), takuBean.getReward_amount(), takuBean.getNetwork_firm_id(), takuBean.getPlacement_id(), takuBean.getScenario_id(), takuBean.getSign(), takuBean.getTrans_id(), takuBean.getUser_id(), takuBean.getReward_name());
                                isTakuAd = true;
                            } else {
                                // With no Taku data the ecpm is CSJ's, and setData later divides
                                // it by getNum.
                                isTakuAd = false;
                                mPresenter.csjGetEcpm();
                            }
                            // isCPSHow starts true and is set again after an interstitial was
                            // shown, so the first one and then a replacement per show are loaded.
                            if (isCPSHow) {
                                loadInterstitialFullAd();
                                isCPSHow = false;
                            }

                        } else
                            //"Taku激励报错"
                            if ("Taku激励报错".equals(paramsMap.get("msg"))) {
                                //启动穿山甲广告
                                CsjModule csj = new CsjModule(this);
                                // Taku failures fall back to a CSJ reward video under the same
                                // "IGO广告" tag, so its results re-enter this method.
                                csj.getFallbackRewardVideo(AccountUtils.getUserId(), App.csjJiLiShiPing, "IGO广告");
                            } else
                                //"激励报错"
                                if ("激励报错".equals(paramsMap.get("msg"))) {
                                    // The toast shows only on the first error of a cooldown.
                                    // Further errors while ggStart is true stay silent but still
                                    // hide the loading dialog.
                                    if (!ggStart) {
                                        toast("暂无广告,请稍后重试");
                                    }
                                    // Starts the cooldown that startCooldownTimer counts down.
                                    ggStart = true;
                                    hideLoading();
                                } else if ("信息流关闭".equals(paramsMap.get("msg"))) {
                                    // Shows the preloaded interstitial, if one is loaded, when
                                    // this message arrives.
                                    hideLoading();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog = null;
                                    }
                                    //展示插屏广告
                                    showInterstitialFullAd();

                                } else if ("整体关闭".equals(paramsMap.get("msg"))) {
                                    hideLoading();
                                } else {
                                    hideLoading();
                                }
                }
        }
    }

    /**
     * Starts true so the first completed reward ad preloads an interstitial.
     */
    private boolean isCPSHow = true;

    /**
     * At most one reward dialog is referenced at a time. setDialog replaces it and the ad branches
     * dismiss it.
     */
    HongBaoBtnDialog dialog = null;


    /**
     * Shows a HongBaoBtnDialog with the amount text.
     */
    private void setDialog(String content, Activity activity) {
        // When a dialog is still referenced, it is dismissed and cleared, and setDialog is called
        // once more. The recursion stops after one level because the field is now null.
        if (dialog == null) {
            Log.e("弹窗", "创建弹窗" + content);
            // 防止同时多次显示
            dialog = HongBaoBtnDialog.showDialog(activity, content, new HongBaoBtnDialog.OnButtonClicked() {
                @Override
                public void onClicked(boolean ok, HongBaoBtnDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            Log.e("弹窗", "创建弹窗已存在");
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                setDialog(content, activity);
            }
        }
    }

    /**
     * Counts back presses within the current 3-second window.
     */
    private int backPressCount = 0;
    private Handler handler = new Handler();
    /**
     * Each press posts its own copy, which runs 3 s later. For presses at 0 s, 1 s and 2 s, the
     * count reaches 3 and the run at 3 s calls exitApp. For two presses, the run at 3 s resets the
     * count to 0.
     */
    private Runnable backRunnable = new Runnable() {
        @Override
        public void run() {
            if (backPressCount >= 3) {
                App.getInstance().exitApp();
            } else {
                backPressCount = 0;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Only once the count has reached 3 before any pending runnable fires does a further press
        // reach the default back handling.
        if (backPressCount < 3) {
            backPressCount++;
            toast("再按一次退出应用");
            handler.postDelayed(backRunnable, 3000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabFragmentShow(Fragment fragment, int index) {
        Log.d("点击事件", "按钮为===" + index);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        Log.d("桌面图标", "===");
    }

    @Override
    public void setData(CYLoginBean cyLoginBean) {
        //领取成功
        if (!TextUtils.isEmpty(csjEcpm)) {
            // A non-numeric ecpm string throws NumberFormatException here.
            double ecpm = Double.parseDouble(csjEcpm);
            //如果是穿山甲广告
            if (!isTakuAd) {
                //转换成真实金额
                ecpm = AccountUtils.divide(ecpm, cyLoginBean.getNum());
            }
            Log.e("广告余额", "===" + ecpm);
            // Taku ecpm goes to this step unchanged. CSJ ecpm has first been divided by getNum.
            double rewardAmount = AccountUtils.multiplication(ecpm, cyLoginBean.getRate());
            Log.e("广告余额1", "===" + rewardAmount);
            // The amount is shown as plain text through the Java double-to-string conversion.
            setDialog(rewardAmount + "", this);
        } else {
            toast("奖励失效");
        }
        //置空一下
        csjEcpm = "";
    }

    @Override
    public void setData(CYLoginBean cyLoginBean, IDJXDramaUnlockListener.CustomAdCallback customAdCallback) {

    }

    @Override
    public void setSettingData(CYLoginBean cyLoginBean) {
        // A null bean skips the version check.
        if (cyLoginBean != null) {
            // getAppVersion returns 0 when the package lookup fails. In that case any positive
            // server version triggers the update dialog.
            if (getAppVersion(MainBrataZaActivity.this) < cyLoginBean.getVersion()) {
                showUpdateDialog("提示", "有新版本需要更新", "取消更新", "立即更新", cyLoginBean.getApkUrl(), this);
            }
        }
    }

    /**
     * Shows the Taku reward as a whole number, with no num or rate conversion.
     */
    @Override
    public void setTakuEcpm(long ecpm) {
        // 防止同时多次显示
        setDialog("" + ecpm, this);
    }

    /**
     * Starts the CSJ reward video unless the error cooldown is active.
     */
    @Override
    public void setOpAd() {
        //启动穿山甲激励广告
        if (!ggStart) {
            // Results come back through EventBusListen under "IGO广告".
            CsjModule csj = new CsjModule(this);
            csj.getRewardVideo(AccountUtils.getUserId(), App.csjJiLiShiPing, "IGO广告");
        } else {
            // The toast shows the seconds left in ggNum at that moment.
            hideLoading();
            toast("正在加载广告，请" + ggNum + "秒后重试");
        }
    }

    @Override
    public void setLotteryMsg(LotteryMsgBean bean) {
    }

    private RxTimer rxTimer;

    // 广告报错后的冷却倒计时，每秒减一，归零后允许重新拉起广告
    private void startCooldownTimer() {
        // Each tick runs the action once a second, and it does work only while ggStart is true.
        // From ggNum 11 the counter drops by one per tick to 0, and the next tick resets it, so a
        // cooldown lasts about 11 to 12 seconds.
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if (ggStart) {
                    // Resets ggNum to 11 so the next error starts a full cooldown again.
                    if (ggNum == 0) {
                        ggStart = false;
                        ggNum = 11;
                    } else {
                        ggNum -= 1;
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog over whatever activity App.getTopActivity returns, not necessarily this
     * one.
     */
    private void showLotteryMsgDialog(LotteryMsgBean bean) {
        // The message id is submitted 1 s after showing, and again when 我知道了 is pressed,
        // so it may be sent twice.
        LotteryMsgDialog.ShowLotteryMsg(App.getTopActivity(), bean, new LotteryMsgDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean read, LotteryMsgDialog dialog) {
                // read is true only for the confirm button. Other closes just dismiss.
                if (read) {
                    mPresenter.messageSubmit(dialog.getMyBean().getId());
                }
                dialog.dismiss();
            }
        });
        // The new Handler binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //提交一下已查寻
                mPresenter.messageSubmit(bean.getId());
            }
        }, 1000);


    }

    /**
     * Umeng pre-init runs on the calling thread. Full init, sign-in and the risk check follow
     * about 1 s later on a single-thread scheduler.
     */
    private void setYMSDK() {
        //Umeng SDK支持真实的Release和Debug环境，通过如下函数调用使能调试模式。
        UMConfigure.setLogEnabled(true);
        //预初始化函数耗时极少，不会产生ANR
        UMConfigure.preInit(this, App.ymAppId, "UMENG");
        // 延迟初始化，不影响正常使用
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        // Everything in this task, including the presenter call, runs off the main thread.
        scheduler.schedule(new Runnable() {
            public void run() {
                //在后台线程中执行友盟初始化
                UMConfigure.init(MainBrataZaActivity.this, App.ymAppId, "UMENG", UMConfigure.DEVICE_TYPE_PHONE, null);
                // Ties Umeng analytics to the current user id before the ZID is read.
                MobclickAgent.onProfileSignIn(AccountUtils.getUserId());
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                umZID = UMConfigure.getUmengZID(MainBrataZaActivity.this);
                Log.e("友盟=广告", "umZID==" + umZID);
                // Gson returns null for a null or empty JSON string. The getters below would then
                // throw inside this background task.
                UMBean umBean = gson.fromJson(AccountUtils.uMRiskTest(umZID), UMBean.class);
                Log.e("友盟=广告", "umZID==" + gson.toJson(umBean));
                // Passes the risk flags to the presenter together with two empty strings and the
                // installed versionCode.
                mPresenter.checkAdNum(umBean.getDebug(),//[Boolean]是否开启了调试模式
                        umBean.getDoubleOpen(),//[Boolean]是否多开应用
                        umBean.getJavaHook(),//是否进行了java hook
                        umBean.getNativeHook(),//String 是否进行了native hook
                        "",
                        "",
                        umBean.getRoot(),//[Boolean]是否 root 或疑似 root
                        umBean.getSimulator(),//[Boolean]是否是模拟器
                        umBean.getVpnProxy(),//[Boolean]是否挂载了 VPN 代理
                        umBean.getWifiProxy(),//[Boolean]是否使用了 WIFI 代理
                        umBean.getZid(),//风险标识
                        umBean.getaHook(),//String 是否进行了 Inline hook
                        getAppVersion(MainBrataZaActivity.this)
                );
            }
        }, 1, TimeUnit.SECONDS);
        // The scheduled task still runs; the thread ends after it.
        scheduler.shutdown();
    }

    /**
     * 获取当前应用的版本号
     */
    public int getAppVersion(Context context) {
        // Stays 0 when the package is not found.
        int version = 0;
        try {
            // Reads the legacy int versionCode of the given context's own package.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Both button texts and the apk link come from the caller. Only the right button opens the
     * link.
     */
    private void showUpdateDialog(String title, String content, String leftBtn, String rightBtn, String apkUrl, Context context) {
        UpdateBtnDialog.showDialog(context, title, content, leftBtn, rightBtn, new UpdateBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean update, UpdateBtnDialog uDialog) {
                // The update link opens only when the right (update) button is pressed.
                if (update) {
                    //下载最新链接
                    openBrowserUpdate(apkUrl);
                }
                // With an empty leftBtn the dialog stays open after a click.
                if(!TextUtils.isEmpty(leftBtn)){
                    uDialog.dismiss();
                }

            }
        });
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW. If none can, startActivity throws
     * ActivityNotFoundException.
     */
    private void openBrowserUpdate(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Works like setData but with no rate and a divisor of 1. It also clears csjEcpm so the same
     * ecpm is shown only once.
     */
    private void showEcpm() {
        if (!TextUtils.isEmpty(csjEcpm)) {
            double ecpm = Double.parseDouble(csjEcpm);
            Log.e("广告余额0", "===" + ecpm);

            ecpm = AccountUtils.divide(ecpm, 1);

            setDialog(ecpm + "", this);
        } else {
            toast("奖励失效");
        }
        //置空一下
        csjEcpm = "";
    }

    private void showInterstitialFullAd() {
        // Does nothing until the load listener has stored an ad.
        if (mTTFullScreenVideoAd == null) {
            Log.d("插屏", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener must be attached before showing so that onAdShow can reset
        // isCPSHow.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(MainBrataZaActivity.this);
    }

    /**
     * Requests one portrait full-screen ad for the current user. The result arrives in
     * mFullScreenVideoListener.
     */
    private void loadInterstitialFullAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(App.csjChaQuanPing)
                .setUserID(AccountUtils.getUserId())
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();

        // TTAdManagerHolder.get must already hold a started ad manager when this is called.
        TTAdNative ttADManager = TTAdManagerHolder.get()
                .createAdNative(this);
        // Builds the listeners first, because the load call below reads mFullScreenVideoListener.
        initListeners();
        ttADManager.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * The load listener stores or clears the static ad. The interaction listener, on show, allows
     * the next preload.
     */
    private void initListeners() {

        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("激励插屏", "InterstitialFull onError code = " + code + " msg = " + message);
                mTTFullScreenVideoAd = null; //OnError后请将ad引用置空，防止show导致白屏
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("激励插屏", "InterstitialFull onFullScreenVideoLoaded");
                // A newer load replaces any ad that was not shown.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("激励插屏", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd p0) {
                Log.d("激励插屏", "InterstitialFull onFullScreenVideoCached");
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("激励插屏", "InterstitialFull onAdShow");
                // The next completed reward ad will preload a replacement.
                isCPSHow = true;
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("激励插屏", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("激励插屏", "InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d("激励插屏", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("激励插屏", "InterstitialFull onSkippedVideo");
            }
        };
    }
}
