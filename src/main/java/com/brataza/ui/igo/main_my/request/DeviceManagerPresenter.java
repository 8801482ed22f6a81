/*
 * Fetches the devices this account has logged in on and hands them to the view. The request body
 * is an empty JSON object. The reply's status picks one of three outcomes: success fills the list,
 * NotLoginException sends the user to log in, and any other status shows the server message.
 * Loading is hidden when the stream errors or completes.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.DeviceManagerBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 设备管理：每次 start 重新拉取本账号登录过的设备
 */
public class DeviceManagerPresenter extends BasePresenter<DeviceManagerContract.View> implements DeviceManagerContract.Presenter {
    public DeviceManagerPresenter(Context context, DeviceManagerContract.View view, CommonBaseActivity activity) {
        super(context, view, activity);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {
        RetrofitFactory.getInstance().systemAPI()
                .loginDeviceList(RetrofitFactory.getJSONRequestBodyFromObject(new HashMap<String, Object>()))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<List<DeviceManagerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<List<DeviceManagerBean>> bean) {
                        if ("success".equals(bean.getStatus())) {
                            // count is just the size of the same list, so three devices reach the
                            // view as the list and 3.
                            getAttachedView().setList(bean.getData(), bean.getData().size());
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading state is cleared; no message is shown.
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
