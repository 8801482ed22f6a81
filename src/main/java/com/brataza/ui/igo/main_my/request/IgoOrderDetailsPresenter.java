/*
 * Loads and updates one order's details for the view, keyed by the id that the view's getId
 * returns. getOrderDetails fetches the details, pushes them to the view and then chains getList to
 * load the user's addresses. lotteryEnroll and selectUserAddress post a change and, on confirmed
 * success, call getOrderDetails again, which reloads both the details and the addresses. Each
 * request is bound to the view's lifecycle through RetrofitFactory.normalTrans and hides the
 * loading indicator when it errors or completes. A shared Gson instance is used only for logging.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_shop.bean.IgoOrderDetailsBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class IgoOrderDetailsPresenter extends BasePresenter<IgoOrderDetailsContract.View> implements IgoOrderDetailsContract.Presenter {
    public IgoOrderDetailsPresenter(Context mContext, IgoOrderDetailsContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {

    }

    /**
     * Fetches the address list without showing a loading indicator. A "success" status passes the
     * data to setList as it is, even when null; any other status toasts the server message.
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
                        if ("success".equals(bean.getStatus())) {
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
    /**
     * Reused by getOrderDetails to turn the response into text for the log.
     */
    Gson gson = new Gson();
    /**
     * The order id is read from the view at call time, so the view must be able to supply it
     * before this runs.
     */
    public void getOrderDetails() {
        Log.e("http===","getOrderDetails==="+getAttachedView().getId());
        RetrofitFactory.getInstance()
                .systemAPI()
                .getOrderDetails(getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<IgoOrderDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<IgoOrderDetailsBean> bean) {
                        Log.e("http===","getOrderDetails==="+gson.toJson(bean));
                        if ("success".equals(bean.getStatus())) {
                            // Addresses are requested only after details arrive, so setList always
                            // follows setData. A success with null data updates nothing and shows
                            // no message.
                            if (bean.getData() != null){
                                getAttachedView().setData(bean.getData());
                                getList();
                            }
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

    /**
     * Sends an enrollment for the given id and status. Success with data TRUE reloads the details
     * and replaces the server message with a fixed success text; success with any other data
     * toasts the server message as it is.
     */
    public void lotteryEnroll(String id, int status) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .lotteryEnroll(id, status)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        if ("success".equals(bean.getStatus())) {
                            String message = bean.getMessage();
                            if (Boolean.TRUE.equals(bean.getData())) {
                                getOrderDetails();
                                message = "兑换成功";
                            }
                            getAttachedView().toast(message);
                        } else if ("NotLoginException".equals(bean.getStatus())){
                            AccountUtils.toLogin(getActivity());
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

    /**
     * Submits the chosen address fields together with the order id taken from the view, not from
     * the address bean; the status sent is the bean's own status.
     */
    public void selectUserAddress(MyAddressListBean bean) {
        Log.e( "中奖ID==",getAttachedView().getId());
        RetrofitFactory.getInstance()
                .systemAPI()
                .addressSelect2(bean.getAddress(), bean.getArea(),getAttachedView().getId(), bean.getMobile(), bean.getStatus(),bean.getUserName())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("正在请求中");
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // A reload needs both a success status and data TRUE. A success with FALSE
                        // or null data falls to the last branch and toasts the server message.
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getOrderDetails();
                        }  else if ("NotLoginException".equals(bean.getStatus())){
                            AccountUtils.toLogin(getActivity());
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
