/*
 * Fetches version data on demand. getVersion sends one request through normalTrans bound to the
 * view's lifecycle and forwards a success reply's data to setData, or toasts the server message.
 * create, start and destroy are empty, so the view must call getVersion itself, and setSettingData
 * from the contract is never called here.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.zwyt.bean.CYLoginBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 版本信息：服务器上的最新版本交给 setData
 */
public class VersionInformationPresenter extends BasePresenter<VersionInformationContract.View> implements VersionInformationContract.Presenter {
    public VersionInformationPresenter(Context context, VersionInformationContract.View view, CommonBaseActivity activity) {
        super(context, view, activity);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Each call sends a new request; calling twice sends two and may call setData twice.
     */
    public void getVersion() {
        RetrofitFactory.getInstance().systemAPI().getVersion()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        // A success reply forwards its data even when it is null.
                        if ("success".equals(bean.getStatus())) {
                            getAttachedView().setData(bean.getData());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only hide the loading indicator, with no toast.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }
}
