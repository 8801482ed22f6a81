/*
 * Requests gameList as soon as the presenter is created, then hands a success reply's data to
 * setDate or toasts the server message. The request runs through normalTrans bound to the view's
 * lifecycle. This presenter never calls hideLoading, and its error and completion handlers do
 * nothing.
 */
package com.brataza.ui.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_zjf.bean.ZJFGameBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SheQuPresenter extends BasePresenter<SheQuContract.View> implements SheQuContract.Presenter {
    public SheQuPresenter(Context context, SheQuContract.View view) {
        super(context, view);
    }

    @Override
    public void create() {
        // gameList runs once at creation; calling it again starts a new request and calls setDate
        // again.
        gameList();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    public void gameList() {
        RetrofitFactory.getInstance().systemAPI().gameList()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<ZJFGameBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<ZJFGameBean> res) {
                        // A success reply forwards its data even when it is null.
                        if ("success".equals(res.getStatus())) {
                            getAttachedView().setDate(res.getData());
                        } else {
                            getAttachedView().toast(res.getMessage());
                        }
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
