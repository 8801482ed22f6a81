/*
 * Both calls use the same Result observer, so one status rule covers them. addressSave chains into
 * select when the view has a participation id. select always takes that id from the view at call
 * time and finishes the view on success; the views here are MyAddressActivity and
 * MyAddressAddActivity.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;
import android.text.TextUtils;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Saves a new address (addressSave) and chooses an address for a prize (addressSelect). The
 * view's id is the participation whose prize the address is for; it may be empty.
 */
public class MyAddressAddPresenter extends BasePresenter<MyAddressAddContract.View> implements MyAddressAddContract.Presenter {
    public MyAddressAddPresenter(Context mContext, MyAddressAddContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {

    }

    /**
     * On success the screen closes; with a participation id the new address is chosen for its
     * prize first.
     */
    public void addressSave(String userName, String mobile, String area, String address) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .addressSave(address, area, null, mobile, 0, userName)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Result() {
                    @Override
                    void onSuccess() {
                        if (TextUtils.isEmpty(getAttachedView().getId())) {
                            getAttachedView().toast("保存成功");
                            getAttachedView().finish();
                        } else {
                            // Re-sends the same typed fields rather than a server id, because the
                            // save reply carries only a boolean.
                            select(address, area, mobile, 0, userName);
                        }
                    }
                });
    }

    public void addressSelect(MyAddressListBean bean) {
        // Passes the stored status through, so a default address (status 1) is sent as 1; the
        // address id itself is not sent.
        select(bean.getAddress(), bean.getArea(), bean.getMobile(), bean.getStatus(), bean.getUserName());
    }

    /**
     * Used by both paths. The toast and finish happen only after the select request succeeds, so a
     * failed select after a save leaves the add screen open and shows the server message.
     */
    private void select(String address, String area, String mobile, int status, String userName) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .addressSelect(address, area, getAttachedView().getId(), mobile, status, userName)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Result() {
                    @Override
                    void onSuccess() {
                        getAttachedView().toast("已选择收货地址");
                        getAttachedView().finish();
                    }
                });
    }

    /**
     * Status "success" with true is a success; anything else shows the server message.
     */
    private abstract class Result implements Observer<SystemBaseBean<Boolean>> {
        abstract void onSuccess();

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(SystemBaseBean<Boolean> bean) {
            // A success status with false or null data falls to the last branch and shows the
            // server message.
            if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                onSuccess();
            } else if ("NotLoginException".equals(bean.getStatus())) {
                AccountUtils.toLogin(getActivity());
            } else {
                getAttachedView().toast(bean.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            // onSuccess is skipped on network errors; only the loading state is cleared.
            getAttachedView().hideLoading();
        }

        @Override
        public void onComplete() {
            getAttachedView().hideLoading();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
