/*
 * Keeps an address list on screen in step with the server. create loads the list through getList.
 * delete removes one address by id and, on confirmed success, calls getList again so the view
 * shows the updated list. Both requests are bound to the view's lifecycle through
 * RetrofitFactory.normalTrans and hide the loading indicator when they error or complete. The Gson
 * field serves only for logging.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyAddressPresenter extends BasePresenter<MyAddressContract.View> implements MyAddressContract.Presenter {
    public MyAddressPresenter(Context mContext, MyAddressContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {
        // The list loads as soon as the presenter is created, so the view must already be
        // attached.
        getList();
    }
    Gson gson = new Gson();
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
                        // The data goes to setList as it is, even when null; any status other than
                        // "success" toasts the server message.
                        if ("success".equals(bean.getStatus())) {
                            Log.e("个人地址数据",gson.toJson(bean.getData()));
                            getAttachedView().setList(bean.getData());
                        }else {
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

    public void delete(String id) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .addressDelete(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // A refresh needs data TRUE. A success with FALSE or null data toasts the
                        // server message instead and leaves the shown list unchanged.
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getList();
                        }else {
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
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
