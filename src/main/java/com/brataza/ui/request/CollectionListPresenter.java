/*
 * Serves the collection list in two ways. getContentList returns an Observable of one page of
 * records for the caller to subscribe to. collectDelete removes one item by id and passes the
 * server's boolean result to the view as its refresh flag. Both requests are bound to the view's
 * lifecycle by RetrofitFactory.normalTrans and hide the loading indicator on error or completion.
 * Only the status string success marks a good response, and other statuses surface as toasts.
 * collectDelete also sends the user to login when the status is NotLoginException.
 */
package com.brataza.ui.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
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

public class CollectionListPresenter extends BasePresenter<CollectionListContract.View> implements CollectionListContract.Presenter {
    public CollectionListPresenter(Context context, CollectionListContract.View view) {
        super(context, view);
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

    public void getData() {
    }

    /**
     * Used only by the map step, to log the response data as JSON.
     */
    Gson gson = new Gson();

    /**
     * Returns without subscribing, so the caller owns the subscription and any further error
     * handling. The raw List it emits holds MainShopKillListBean records.
     */
    public Observable<List> getContentList(int page, int limit) {

        return RetrofitFactory.getInstance().systemAPI().collect_page(page, limit)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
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
                .map(new Function<SystemBaseBean<MainShopBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<MainShopBean> mSystemBaseBean) throws Exception {
                        // Starts empty so that a failed status, missing data or a caught exception
                        // all give an empty list rather than null.
                        List<MainShopKillListBean> recordList = new ArrayList();
                        Log.e("collect_page：", "====" + gson.toJson(mSystemBaseBean.getData()));
                        try {
                            if ("success".equals(mSystemBaseBean.getStatus())) {
                                if (mSystemBaseBean.getData() != null && mSystemBaseBean.getData().getRecords() != null)
                                    recordList = mSystemBaseBean.getData().getRecords();
                            } else {
                                getAttachedView().toast(mSystemBaseBean.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is swallowed after a fixed
                            // toast, and the empty list is still emitted.
                            getAttachedView().toast("获取失败");
                        }
                        return recordList == null ? new ArrayList() : recordList;
                    }
                });
    }

    public void collectDelete(String id) {
        RetrofitFactory.getInstance().systemAPI().collectDelete(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> mSystemBaseBean) {
                        // The refresh flag is the boolean data itself, so a success status
                        // carrying false still reaches setRefresh(false). Null data sends nothing.
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            if (mSystemBaseBean.getData() != null)
                                getAttachedView().setRefresh(mSystemBaseBean.getData());
                        } else {
                            // A not-logged-in status opens login through the presenter's activity
                            // instead of showing a toast.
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


}
