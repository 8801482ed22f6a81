/*
 * Drives an item detail screen: it loads the item's details, enrolls in a lottery, and adds the
 * item to or removes it from a collection. Each method builds a call on RetrofitFactory's system
 * API and applies normalTrans with the view's lifecycle binder. It then subscribes an Observer
 * that reads the SystemBaseBean envelope. A "success" status pushes data to the view,
 * "NotLoginException" sends the user to login through AccountUtils, and any other status toasts
 * the server message. The lifecycle hooks are empty, so nothing is set up or released here.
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

/**
 * Has no fields of its own. Each request reads the item id and the lifecycle binder from the
 * attached view at the moment the request is built.
 */
public class IgoShopDetailsPresenter extends BasePresenter<IgoShopDetailsContract1.View> implements IgoShopDetailsContract1.Presenter {



    public IgoShopDetailsPresenter(Context context, IgoShopDetailsContract1.View view, CommonBaseActivity activity)  {
        super(context,view,activity);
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
     * Fetches details for the id from the view's getId() and hands them to setData. It shows no
     * loading indicator itself, yet it hides the indicator on both error and completion.
     */
    public void getHomeDetails(){
        RetrofitFactory.getInstance().systemAPI().getHomeDetails(getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MainShopKillListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<MainShopKillListBean> bean) {
                        // The constant is the receiver of equals, so a null status falls into the
                        // else branch instead of throwing.
                        if ("success".equals(bean.getStatus())) {

                            // A success with null data leaves the view unchanged rather than
                            // clearing it.
                            if (bean.getData() != null){
                                getAttachedView().setData(bean.getData());
                            }
                        } else {
                            // Only the exact status string "NotLoginException" redirects to login.
                            // Every other failure status, including null, toasts the message.
                            if("NotLoginException".equals(bean.getStatus()))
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
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * Enrolls count entries for the lottery id. The loading message appears as soon as the
     * subscription starts and stays up until onError or onComplete hides it.
     */
    public void lotteryEnroll(String id,int count){
        RetrofitFactory.getInstance().systemAPI().lotteryEnroll(id,count)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("正在请求中");
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        if ("success".equals(bean.getStatus())) {
                            String toast = bean.getMessage();
                            // A success status alone is not enough. Only data equal to
                            // Boolean.TRUE swaps the server message for the fixed success toast
                            // and reloads the details so the screen shows the new state. If the
                            // status is success but the data is false or null, the server message
                            // is shown unchanged.
                            if(Boolean.TRUE.equals(bean.getData())){
                                toast = "兑换成功";
                                getHomeDetails();
                            }
                            getAttachedView().toast(toast);
                        } else {
                            if("NotLoginException".equals(bean.getStatus()))
                                AccountUtils.toLogin(getActivity());
                            else
                                getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAttachedView().hideLoading();
                        // Unlike the other requests here, a transport failure is shown to the user
                        // as a fixed retry toast after the indicator is hidden.
                        getAttachedView().toast("兑换失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * Adds homeId to the collection. On a confirmed result the view gets collect type 1, which
     * collectCancel reverses with 0.
     */
    public void collectAdd(String homeId){
        RetrofitFactory.getInstance().systemAPI().collectAdd(homeId)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // Both conditions must hold. A success status with false or null data
                        // falls to the else branch and toasts the server message.
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getAttachedView().setCollectType(1);
                        } else {
                            if("NotLoginException".equals(bean.getStatus()))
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
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * Mirrors collectAdd with the cancel endpoint and sets collect type 0 on a confirmed result,
     * following the same branching rules.
     */
    public void collectCancel(String homeId){
        RetrofitFactory.getInstance().systemAPI().collectCancel(homeId)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getAttachedView().setCollectType(0);
                        } else {
                            if("NotLoginException".equals(bean.getStatus()))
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
                        getAttachedView().hideLoading();
                    }
                });
    }

}
