/*
 * Loads paged item lists in two ways. home_page subscribes itself and pushes records into the view
 * through setList. getContentList instead returns an Observable that emits the records as a List,
 * and the caller subscribes to it. Both read a SystemBaseBean wrapping MainShopBean and hide the
 * loading indicator when the stream ends. Only getContentList sends the view's id to the server.
 */
package com.brataza.ui.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class IntegralListPresenter extends BasePresenter<IntegralListContract.View> implements IntegralListContract.Presenter {


    /**
     * Used only to serialize response data into the debug log in getContentList.
     */
    Gson gson = new Gson();

    public IntegralListPresenter(Context context, IntegralListContract.View view, CommonBaseActivity activity) {
        super(context, view, activity);
    }


    @Override
    public void start() {
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    /**
     * current and size pick the page, while sort1, sort2 and type are passed to the server as
     * given. The view's id is only logged here and is not sent.
     */
    public void home_page(int current, int size, int sort1, int sort2, int type) {
        Log.e("好货ID", "========" + getAttachedView().getId());
        RetrofitFactory.getInstance().systemAPI().home_page(current, size, sort1, sort2, type)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MainShopBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SystemBaseBean<MainShopBean> bean) {
                        if ("success".equals(bean.getStatus())) {

                            // If the data or its records are null, setList is not called, so the
                            // current list stays as it is.
                            if (bean.getData() != null) {
                                if (bean.getData().getRecords() != null)
                                    getAttachedView().setList(bean.getData().getRecords());
                            }
                        } else {
                            // A failure status only toasts. This path has no login redirect.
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
     * Nothing runs until the caller subscribes. hideLoading is attached before map, so it runs on
     * completion or error of the request itself, whatever handlers the caller adds.
     */
    public Observable<List> getContentList(int current, int size, int sort1, int sort2, int type) {

        return RetrofitFactory.getInstance().systemAPI().points_page(current, size, sort1, sort2, type, getAttachedView().getId())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getAttachedView().hideLoading();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getAttachedView().hideLoading();
                    }
                }).map(new Function<SystemBaseBean<MainShopBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<MainShopBean> bean) throws Exception {

                        // Starting from an empty list means a failure status, null data or null
                        // records still emit an empty list rather than null.
                        List<MainShopKillListBean> records = new ArrayList<>();

                        // Logs every response before the status check, including failures.
                        Log.e("获取专题活动：", "====" + gson.toJson(bean.getData()));
                        // Exceptions thrown inside these checks become a toast. map then still
                        // returns a list instead of erroring the stream.
                        try {
                            if ("success".equals(bean.getStatus())) {
                                if (bean.getData() != null) {
                                    if (bean.getData().getRecords() != null) {
                                        records = bean.getData().getRecords();
                                    }
                                }
                            } else {
                                getAttachedView().toast(bean.getMessage());
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取失败");
                        }
                        // Keeps the emitted value non-null on every path.
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        return records;
                    }
                });
    }

}
