/*
 * Presenter for an order and lottery detail screen. It loads item details, enrolls in a lottery
 * and toggles the favorite state, handling responses the same way as the points detail presenter.
 * Details come from getHomeDetails using the view's id, and lotteryEnroll reloads them after a
 * confirmed enrollment. The favorite calls report the new state through setCollectType, with 1 for
 * added and 0 for removed. Every request is bound to the view's lifecycle through
 * RetrofitFactory.normalTrans and branches on the status strings "success" and
 * "NotLoginException".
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

public class IgoOrderDetailsPresenter extends BasePresenter<IgoShopDetailsContract1.View> implements IgoShopDetailsContract1.Presenter {
    public IgoOrderDetailsPresenter(Context context, IgoShopDetailsContract1.View attachedView, CommonBaseActivity activity) {
        super(context, attachedView, activity);
    }

    @Override
    public void create() {
    }

    @Override
    public void start() {

    }

    public void getHomeDetails() {
        // Same handling as the points detail load, but against the getHomeDetails endpoint. Null
        // data leaves the view untouched, and errors only hide loading.
        RetrofitFactory.getInstance().systemAPI().getHomeDetails(getAttachedView().getId())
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

    public void lotteryEnroll(String id, int num) {
        // Enrolls num entries for lottery id and shows a loading text while it runs. A data value
        // of Boolean.TRUE reloads the details and replaces the server message with a fixed success
        // toast. Any other success value, including null, shows the server message. Errors show
        // the same fixed failure text as the points exchange.
        RetrofitFactory.getInstance().systemAPI().lotteryEnroll(id, num)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("正在请求中");
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> mainShopBeanSystemBaseBean) {
                        if ("success".equals(mainShopBeanSystemBaseBean.getStatus())) {
                            String msg = mainShopBeanSystemBaseBean.getMessage();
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
    //收藏商品
    public void collectAdd(String id) {
        RetrofitFactory.getInstance().systemAPI().collectAdd(
                id).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> booleanSystemBaseBean) {
                        // The success branch needs both status "success" and data TRUE. A success
                        // with false or null data falls through to the final branch and toasts the
                        // server message, so the view keeps its current favorite state.
                        if ("success".equals(booleanSystemBaseBean.getStatus()) && Boolean.TRUE.equals(booleanSystemBaseBean.getData())) {
                            getAttachedView().setCollectType(1);
                        } else if ("NotLoginException".equals(booleanSystemBaseBean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(booleanSystemBaseBean.getMessage());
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

    //取消收藏商品
    public void collectCancel(String id) {
        // Mirror of collectAdd. It sets the favorite state to 0 only on a confirmed removal, and
        // any other outcome takes the same login or toast branches.
        RetrofitFactory.getInstance().systemAPI().collectCancel(id
        ).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> booleanSystemBaseBean) {
                        if ("success".equals(booleanSystemBaseBean.getStatus()) && Boolean.TRUE.equals(booleanSystemBaseBean.getData())) {
                            getAttachedView().setCollectType(0);
                        } else if ("NotLoginException".equals(booleanSystemBaseBean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(booleanSystemBaseBean.getMessage());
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
