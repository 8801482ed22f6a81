/*
 * Loads a participation record and the account's address list in two independent requests and
 * pushes each result into the attached view. create starts both at once, so they finish in any
 * order, and each one hides the loading indicator on completion or error. Both requests go through
 * RetrofitFactory.normalTrans bound to the view's lifecycle binder. The details reply can update
 * the view, send the user to login or show a toast; the address reply acts only on success.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_shop.bean.MainParticipatetBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads one participation (the view's id) and the user's addresses as soon as it is created.
 */
public class MyParticpateDetailsPresenter extends BasePresenter<ParticpateDetailsContract.View> implements ParticpateDetailsContract.Presenter {
    /**
     * getDetails reads the activity back through getActivity() for the login redirect, so this
     * presenter is built with one.
     */
    public MyParticpateDetailsPresenter(Context mContext, ParticpateDetailsContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {
        // The two calls do not wait for each other, and whichever request finishes first hides the
        // loading indicator while the other may still be running.
        getDetails();
        getList();
    }

    /**
     * Requests the participation whose id the view returns from getId().
     */
    public void getDetails() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .getPartakeDetails(getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MainParticipatetBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<MainParticipatetBean> bean) {
                        // Needs both a success status and non-null data; a success with null data
                        // falls through to the last branch and toasts the message.
                        if ("success".equals(bean.getStatus()) && bean.getData() != null) {
                            getAttachedView().setData(bean.getData());
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            // This status sends the user to login and leaves the view untouched.
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading indicator and show nothing to the user.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * Fetches the account's delivery addresses for the view's setList.
     */
    public void getList() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .addressList()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<List<MyAddressListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<List<MyAddressListBean>> bean) {
                        // Only the status is checked, so setList gets whatever data the reply
                        // holds, null included; any other status is ignored without a toast.
                        if ("success".equals(bean.getStatus())) {
                            getAttachedView().setList(bean.getData());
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
     * start and destroy do nothing; all work begins in create.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
