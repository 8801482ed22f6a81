/*
 * Shows one item's details and submits a request for a given quantity of it, reusing
 * IgoShopDetailsContract for its view and presenter types. getSpecialDetails fetches a
 * MainShopKillListBean for the view's id and passes it to setData. specialSubmit sends an id and a
 * quantity. On a true result it toasts a fixed text and reloads the details through
 * getSpecialDetails, so the view shows the new state. Both calls send the user to login when the
 * status is NotLoginException, and otherwise toast the server message on a failed status.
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

public class HHSpecialDetailsPresenter extends BasePresenter<IgoShopDetailsContract.View> implements IgoShopDetailsContract.Presenter {
    public HHSpecialDetailsPresenter(Context context, IgoShopDetailsContract.View view, CommonBaseActivity activity) {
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

    public void getSpecialDetails() {
        // The id comes from the view, not from a parameter, so the reload after a submit fetches
        // whatever id the view reports at that moment.
        RetrofitFactory.getInstance().systemAPI().getSpecialDetails(getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MainShopKillListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<MainShopKillListBean> mSystemBaseBean) {
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            if (mSystemBaseBean.getData() != null) {
                                getAttachedView().setData(mSystemBaseBean.getData());
                            }
                        } else {
                            if ("NotLoginException".equals(mSystemBaseBean.getStatus())) {
                                AccountUtils.toLogin(getActivity());
                            } else {
                                getAttachedView().toast(mSystemBaseBean.getMessage());
                            }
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


    public void specialSubmit(String id, int num) {
        RetrofitFactory.getInstance().systemAPI().specialSubmit(id, num)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> mSystemBaseBean) {
                        // A success status with false or null data keeps the server message as the
                        // toast and skips the reload. Only Boolean.TRUE switches to the fixed
                        // text, and equals handles null data without throwing.
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            String msg = mSystemBaseBean.getMessage();
                            if (Boolean.TRUE.equals(mSystemBaseBean.getData())) {
                                msg = "兑换成功";
                                // The reload starts a second request while this one is still
                                // delivering, and each hides the loading indicator on its own when
                                // it ends.
                                getSpecialDetails();
                            }
                            getAttachedView().toast(msg);
                        } else {
                            if ("NotLoginException".equals(mSystemBaseBean.getStatus())) {
                                AccountUtils.toLogin(getActivity());
                            } else {
                                getAttachedView().toast(mSystemBaseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getSpecialDetails, a failed submit also tells the user, with a
                        // fixed retry text.
                        getAttachedView().hideLoading();
                        getAttachedView().toast("兑换失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }

}
