/*
 * Sends the main screen's requests: settings, a divisor, ad reward callbacks, lottery messages,
 * message submission and an ad-count check that carries device risk flags. Each method builds a
 * call on RetrofitFactory's system API, applies normalTrans with the view's lifecycle binder, and
 * maps the SystemBaseBean reply onto a view method or a toast. csjGetEcpm, takuCallback and
 * getLotteryMsg return at once when AccountUtils has no token. The only shared state is a Gson
 * instance used to log replies.
 */
package com.brataza.ui.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.App;
import com.brataza.ui.igo.main_shop.bean.LotteryMsgBean;
import com.brataza.zwyt.bean.CYLoginBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MainIGOPresenter extends BasePresenter<MainIGOContract.View> implements MainIGOContract.Presenter {


    Gson gson = new Gson();

    public MainIGOPresenter(Context context, MainIGOContract.View view, CommonBaseActivity activity) {
        super(context, view, activity);
    }


    @Override
    public void start() {
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }


    /**
     * Only delegates to getShare, so it loads settings and nothing else.
     */
    public void getData() {
        getShare();
    }


    /**
     * Passes the divisor to the view's one-argument setData. TextUtils.isEmpty treats both a null
     * token and an empty token as missing, so no request is made in either case.
     */
    public void csjGetEcpm() {
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        }
        RetrofitFactory
                .getInstance()
                .systemAPI()
                .getDivisor()
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        if ("success".equals(bean.getStatus())) {
                            Log.d("激励广告奖励", "====" + bean.getData());
                            getAttachedView().setData(bean.getData());
                        } else {
                            // Login failure is detected here by code -1, not by the status string
                            // the other methods check.
                            if (bean.getCode() == -1)
                                AccountUtils.toLogin(getActivity());
                            else
                                getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                    }

                    // onComplete does nothing, so this method hides the loading indicator only on
                    // error.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Forwards the ad reward details together with App.getAppVersion(). The reply carries a Long.
     */
    public void takuCallback(String adsourceId, double ecpm, int networkFirmId, String placementId, String scenarioId, String sign,
                             String transId, String userId, String rewardName) {
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        }

        RetrofitFactory
                .getInstance()
                .systemAPI()
                .takuCallback(adsourceId, ecpm, networkFirmId, placementId, scenarioId, sign,
                        transId, userId, rewardName, App.getAppVersion())
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<Long> bean) {
                        if ("success".equals(bean.getStatus())) {
                            // Only a positive value reaches setTakuEcpm, so null or 0 is ignored.
                            // A non-success status is dropped with no toast or login redirect.
                            if (bean.getData() != null && bean.getData() > 0)
                                getAttachedView().setTakuEcpm(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getLotteryMsg() {
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        }

        // Moves delivery to the Android main thread before the throttle and the shared transformer
        // are applied.
        RetrofitFactory.getInstance().systemAPI().getLotteryMsg()
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<LotteryMsgBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<LotteryMsgBean> bean) {
                        if ("success".equals(bean.getStatus())) {
                            // Null data on success is skipped, so the view keeps its previous
                            // lottery message.
                            if (bean.getData() != null)
                                getAttachedView().setLotteryMsg(bean.getData());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                        Log.e("拉起广告", "拉起失败");
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }


                });
    }

    /**
     * Has no token check and succeeds silently.
     */
    public void messageSubmit(String id) {
        RetrofitFactory.getInstance().systemAPI().messageSubmit(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // The null check runs before the unboxing in !bean.getData(), so null data
                        // is reported instead of throwing. Any failure status, null data or false
                        // data reaches the toast or login branch.
                        if (!"success".equals(bean.getStatus()) || bean.getData() == null || !bean.getData()) {
                            if ("NotLoginException".equals(bean.getStatus()))
                                AccountUtils.toLogin(getActivity());
                            else
                                getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches settings through getVersion. A non-success status is ignored without a toast.
     */
    public void getShare() {
        RetrofitFactory.getInstance().systemAPI().getVersion()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        if ("success".equals(bean.getStatus())) {

                            Log.d("更新http==", gson.toJson(bean));

                            // Success passes the data to setSettingData even when it is null.
                            getAttachedView().setSettingData(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the Umeng risk flags and the app version to checkAdNum. Unlike the ad reward requests, this
     * one has no token check.
     */
    public void checkAdNum(String debug, String doubleOpen,
                           String javaHook, String nativeHook,
                           String riskLevel, String riskScore,
                           String root, String simulator,
                           String vpnProxy, String wifiProxy,
                           String zid, String aHook
            , int version) {

        // The thirteen arguments go to the API in the same order they are declared.
        RetrofitFactory.getInstance().systemAPI().checkAdNum(debug, doubleOpen
                , javaHook, nativeHook, riskLevel
                , riskScore, root, simulator
                , vpnProxy, wifiProxy, zid, aHook, version)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<Object> bean) {
                        // Logs every reply, whatever its status.
                        Log.d("拉起广告=友盟=", gson.toJson(bean));

                        if ("success".equals(bean.getStatus())) {
                            // On success, only null data leads to setOpAd. Any non-null data hides
                            // loading and toasts data.toString(), so the payload is shown as text
                            // whatever its type.
                            if (bean.getData() == null) {
                                getAttachedView().setOpAd();
                            } else {
                                getAttachedView().hideLoading();
                                getAttachedView().toast(bean.getData().toString());
                            }
                        } else {
                            if ("NotLoginException".equals(bean.getStatus())) {
                                AccountUtils.toLogin(getActivity());
                            } else {
                                getAttachedView().toast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
