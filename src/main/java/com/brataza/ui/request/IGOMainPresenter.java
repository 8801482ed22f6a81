/*
 * Presenter behind a drama-watching screen that sends reward, ad-start, watch-time and
 * ad-eligibility requests through the shared Retrofit API and hands the results to the attached
 * view. Each request is composed with RetrofitFactory.normalTrans bound to the view's lifecycle
 * binder, then handled by an anonymous Observer that drives the view's loading state and branches
 * on the response status or code. Four request methods return silently before any request when
 * AccountUtils holds no token; checkAdNum does not check. The methods create, start, destroy and
 * getData are empty, so all work begins when the view calls the request methods.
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
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.MainOpenAdBean;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class IGOMainPresenter extends BasePresenter<IGOMainContract.View> implements IGOMainContract.Presenter {
    /**
     * Used only to turn response beans into JSON for the debug logs in videoVideo and checkAdNum.
     */
    Gson gson;

    public IGOMainPresenter(Context context, IGOMainContract.View attachedView, CommonBaseActivity activity) {
        super(context, attachedView, activity);
        gson = new Gson();
    }


    @Override
    public void create() {

    }

    @Override
    public void start() {

    }
    /**
     * Fetches the divisor and passes it, together with the drama unlock callback, to the view,
     * which then finishes the unlock. With no token it returns before any request and does not
     * touch the callback. The callback is reached only through the view's setData on success or
     * directly in onError.
     */
    public void csjGetEcpm(IDJXDramaUnlockListener.CustomAdCallback callback){
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        } else {
            RetrofitFactory.getInstance().systemAPI().getDivisor()
                    .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                    .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Shows an empty-message loading indicator, which is hidden again in
                            // onError or onComplete.
                            getAttachedView().showLoading("");
                        }

                        @Override
                        public void onNext(SystemBaseBean<CYLoginBean> res) {
                            // Status "success" is checked first. A code of -1 with any other
                            // status sends the user to login, and anything else shows the server
                            // message.
                            if ("success".equals(res.getStatus())) {
                                Log.d("广告奖励","===="+res.getData());
                                getAttachedView().setData(res.getData(),callback);
                            } else if (res.getCode() == -1){
                                AccountUtils.toLogin(getActivity());
                            } else {
                                getAttachedView().toast(res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getAttachedView().hideLoading();
                            // The unlock ends as unearned.
                            callback.onRewardVerify(new DJXRewardAdResult(false, null));
                        }

                        @Override
                        public void onComplete() {
                            getAttachedView().hideLoading();
                        }
                    });
        }
    }
    /**
     * Variant without an unlock callback. It uses the same divisor request and branching, but an
     * error only hides the loading indicator. Each call builds a new stream, so the 3000 ms
     * throttleFirst filters emissions within that one stream, not repeated calls to this method.
     */
    public void csjGetEcpm(){
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        } else {
            RetrofitFactory.getInstance().systemAPI().getDivisor()
            .throttleFirst(3000, TimeUnit.MILLISECONDS) //设置防抖间隔时间
                    .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                    .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            getAttachedView().showLoading("");
                        }

                        @Override
                        public void onNext(SystemBaseBean<CYLoginBean> res) {
                            if ("success".equals(res.getStatus())) {
                                Log.d("激励广告奖励","===="+res.getData());
                                getAttachedView().setData(res.getData());
                            } else if (res.getCode() == -1){
                                AccountUtils.toLogin(getActivity());
                            } else {
                                getAttachedView().toast(res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getAttachedView().hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            getAttachedView().hideLoading();
                        }
                    });
        }
    }
    /**
     * Reports that the ad identified by adId has finished and sends the stored token with it. mils
     * is only written to the log. Nothing is passed to the view except a toast.
     */
    public void visit_over(String adId) {
        long mils = System.currentTimeMillis();
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        } else {
            Log.e("拉起广告","正在拉起"+mils);
            // observeOn moves delivery to the main thread before normalTrans is applied, and the
            // one-second throttleFirst acts only within this call's stream.
            RetrofitFactory.getInstance().systemAPI().visit_over(AccountUtils.getToken(),adId).throttleFirst(1, TimeUnit.SECONDS) //设置防抖间隔时间
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                    .subscribe(new Observer<SystemBaseBean<MainOpenAdBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            getAttachedView().showLoading("");
                        }

                        @Override
                        public void onNext(SystemBaseBean<MainOpenAdBean> res) {
                            // Any code other than 1 shows the server message. Code 1 is silent,
                            // and the status field is not checked.
                            if (res.getCode()!=1){
                                getAttachedView().toast(res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getAttachedView().hideLoading();
                            Log.e("拉起广告","拉起失败");
                        }

                        @Override
                        public void onComplete() {
                            getAttachedView().hideLoading();
                        }
                    });
        }
    }

    public void getData() {
    }

    /**
     * Reports a watch-time span from beginTime to endTime for dramaId. The result is only logged,
     * and onSubscribe and onError do nothing, so no loading indicator is shown and failures stay
     * silent.
     */
    public void videoVideo(String beginTime, String endTime, String dramaId) {
        if (TextUtils.isEmpty(AccountUtils.getToken())) {
            return;
        } else {

            RetrofitFactory.getInstance().systemAPI().videoVideo(beginTime,endTime,dramaId)
                    .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                    .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(SystemBaseBean<Boolean> bean) {
                            Log.e("短剧光看时间上报",gson.toJson(bean));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Unlike the other requests, this one has no token check; the caller passes the Umeng risk
     * flags and the app version.
     */
    public void checkAdNum(String debug, String doubleOpen, String javaHook, String nativeHook, String riskLevel, String riskScore, String root, String simulator, String vpnProxy, String wifiProxy, String zid, String aHook, int version,IDJXDramaUnlockListener.UnlockCallback callback) {
        // Sends the device-risk flags and the version to ask whether an ad may be shown. Login
        // redirection here is keyed on the status "NotLoginException" rather than on code -1 as in
        // the divisor requests.
        RetrofitFactory.getInstance().systemAPI().checkAdNum(debug, doubleOpen, javaHook, nativeHook, riskLevel, riskScore, root, simulator, vpnProxy, wifiProxy, zid, aHook, version)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(SystemBaseBean<Object> bean) {
                        Log.d("拉起广告=友盟=",gson.toJson(bean));
                        if ("success".equals(bean.getStatus())) {
                            // On success, null data means the ad may be opened, so the view's
                            // setOpAd receives the unlock callback. Any non-null data is shown as
                            // a toast through toString instead.
                            if(bean.getData()==null){
                                getAttachedView().setOpAd(callback);
                            }else {
                                getAttachedView().toast(bean.getData().toString());
                            }
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides loading and shows a fixed no-ad toast. The unlock
                        // callback is not called on this path.
                        getAttachedView().hideLoading();
                        getAttachedView().toast("暂无广告，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void destroy() {

    }
}
