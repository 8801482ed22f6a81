/*
 * Serves the points pages and the exchange list. The paged methods return Observables of record
 * lists that the caller subscribes to, all built by records(). giveToUser, getUserInfo and
 * junior_submit subscribe themselves and report through the view. giveToUser chains into
 * getUserInfo on success, and getUserInfo ends in the view's setData, so one transfer both toasts
 * and refreshes the shown points. Every request is bound to the view's lifecycle binder through
 * normalTrans, and every path clears loading on error or completion.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.ExchangeBean;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.PostOrderBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Points records (exchanges, transfers, points details), the transfer itself and the user's
 * points, which setData receives.
 */
public class MyExchangeListPresenter extends BasePresenter<MyExchangeListContract.View> implements MyExchangeListContract.Presenter {
    public MyExchangeListPresenter(Context mContext, MyExchangeListContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {

    }

    /**
     * Exchange records; type is not sent.
     */
    public Observable<List> getContentList(int current, int size, int type) {
        // current and size are sent exactly as given by the paging caller.
        return records(RetrofitFactory.getInstance().systemAPI().exchangePage(current, size));
    }

    /**
     * Transfer records; type is not sent.
     */
    public Observable<List> getGiveContentList(int current, int size, int type) {
        // Uses the same paging and mapping as exchangePage; only the endpoint differs.
        return records(RetrofitFactory.getInstance().systemAPI().givePage(current, size));
    }

    /**
     * Points details of every month.
     */
    public Observable<List> getIntegralContentList(int current, int size) {
        // The third argument is null, so no month is chosen; the reply is mapped like the other
        // two lists.
        return records(RetrofitFactory.getInstance().systemAPI().getIntegralPage(current, size, null));
    }

    /**
     * Shared mapping for the three record endpoints. A bad status never becomes an error: the
     * result is always a list, empty unless the status is success with records, so a failed page
     * looks like an empty page to the subscriber.
     */
    private Observable<List> records(Observable<SystemBaseBean<ExchangeBean>> page) {
        return page.compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getAttachedView().hideLoading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getAttachedView().hideLoading();
                    }
                })
                .map(new Function<SystemBaseBean<ExchangeBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<ExchangeBean> bean) throws Exception {
                        List<ExchangeRecordsBean> beans = new ArrayList<>();
                        if ("success".equals(bean.getStatus())) {
                            // A success reply without data or records also yields the empty list.
                            if (bean.getData() != null && bean.getData().getRecords() != null) {
                                beans = bean.getData().getRecords();
                            }
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            // Redirects to login and still returns an empty list, so the page
                            // shows nothing instead of failing.
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                        return beans;
                    }
                });
    }

    /**
     * Sends the order as a JSON body. Whatever the status, only the server's message is shown, and
     * the returned CYLoginBean is not used.
     */
    public void junior_submit(PostOrderBean postBean) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .junior_submit(RetrofitFactory.getJSONRequestBodyFromObject(postBean))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        getAttachedView().toast(bean.getMessage());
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
     * Sends points to the account with that mobile; on success the points reload.
     */
    public void giveToUser(String account, double integral) {
        RetrofitFactory.getInstance()
                .systemAPI()
                .giveToUser(account, integral)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getAttachedView().toast("转赠成功");
                            // Reloading after the toast makes the view's setData show the new
                            // balance.
                            getUserInfo();
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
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

    public void getUserInfo() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .getUserInfo(AccountUtils.getToken())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        // Unlike the other calls, NotLoginException gets no login redirect here;
                        // any non-success status or null data just shows the message.
                        if ("success".equals(bean.getStatus()) && bean.getData() != null) {
                            getAttachedView().setData(bean.getData());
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
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
