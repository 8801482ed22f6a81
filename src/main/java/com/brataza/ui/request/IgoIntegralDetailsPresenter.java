/*
 * Presenter for a points-item detail screen. It loads the item whose id the view supplies and
 * submits points exchanges and flash-sale orders. Each call runs through
 * RetrofitFactory.normalTrans with the view's lifecycle binder and branches on the response
 * status: "success" updates the view, "NotLoginException" opens login, and any other status toasts
 * the server message. A confirmed exchange reloads the details through getHomeDetails so the view
 * shows fresh data.
 */
package com.brataza.ui.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IgoIntegralDetailsPresenter extends BasePresenter<IgoShopDetailsContract.View> implements IgoShopDetailsContract.Presenter {
    public IgoIntegralDetailsPresenter(Context context, IgoShopDetailsContract.View attachedView, CommonBaseActivity activity) {
        super(context, attachedView, activity);
    }

    @Override
    public void create() {
    }

    @Override
    public void start() {

    }

    /**
     * Requests the details for the view's getId. A success with null data leaves the view
     * unchanged. No loading indicator is shown on subscribe, yet hideLoading runs on both end
     * paths.
     */
    public void getHomeDetails() {
        RetrofitFactory.getInstance().systemAPI().getPointsDetails(getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MainShopKillListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<MainShopKillListBean> mainShopBeanSystemBaseBean) {
                        if ("success".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            if (mainShopBeanSystemBaseBean.getData() != null)
                                getAttachedView().setData(mainShopBeanSystemBaseBean.getData());
                        } else if ("NotLoginException".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(mainShopBeanSystemBaseBean.getMessage());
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
    //  商城兑换
    public void pointsSubmit(String id, int num) {
        // Exchanges num units of item id. On success the toast normally shows the server message.
        // A network error hides loading and toasts a fixed failure text instead.
        RetrofitFactory.getInstance().systemAPI().pointsSubmit(id, num)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> mainShopBeanSystemBaseBean) {
                        if ("success".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            String msg = mainShopBeanSystemBaseBean.getMessage();
                            // Boolean.TRUE.equals treats null data as "not exchanged" without
                            // unboxing. Only TRUE reloads the details and swaps the server message
                            // for a fixed success text; for example, false or null keeps the
                            // server message.
                            if (Boolean.TRUE.equals(mainShopBeanSystemBaseBean.getData())) {
                                getHomeDetails();
                                msg = "兑换成功";
                            }
                            getAttachedView().toast(msg);

                        } else if ("NotLoginException".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(mainShopBeanSystemBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                        getAttachedView().toast("兑换失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }

    //秒杀
    public void killSubmit(String id) {
        // Places a flash-sale order for id and shows a loading text while it runs. Only success
        // with data TRUE closes the screen through finish, while success with false or null data
        // changes nothing visible. Errors only hide the loading indicator.
        RetrofitFactory.getInstance().systemAPI().killSubmit(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("正在请求中");
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> mainShopBeanSystemBaseBean) {
                        if ("success".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            if (Boolean.TRUE.equals(mainShopBeanSystemBaseBean.getData())) {
                                getAttachedView().finish();
                            }
                        } else if ("NotLoginException".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(mainShopBeanSystemBaseBean.getMessage());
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

    @Override
    public void destroy() {

    }
}
