/*
 * Loads a configuration bean for a view of UserInformationContract as soon as the presenter is
 * created. create calls getConfigs, which requests the system API's getAdService endpoint, bound
 * to the view's lifecycle. On a "success" status with data, the data is passed to setConfigs; a
 * success without data does nothing, and any other status toasts the server message. The loading
 * indicator is hidden on error or completion.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.login.request.UserInformationContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MineWebViewPresenter extends BasePresenter<UserInformationContract.View> implements UserInformationContract.Presenter {
    public MineWebViewPresenter(Context context, UserInformationContract.View mAttachedView, CommonBaseActivity base) {
        super(context, mAttachedView, base);
    }

    @Override
    public void create() {
        // The request starts in create, so the view must be attached and its lifecycle binder
        // available by then.
        getConfigs();
    }

    public void getConfigs() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .getAdService()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        if ("success".equals(bean.getStatus())) {
                            if (bean.getData() != null) {
                                getAttachedView().setConfigs(bean.getData());
                            }
                        } else {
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

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }
}
