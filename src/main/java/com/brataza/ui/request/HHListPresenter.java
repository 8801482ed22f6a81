/*
 * Loads the HaoHuoBean for the view's id, and pages of records requested with that same id.
 * getSpecial subscribes itself and passes the bean to the view's setDate. getContentList instead
 * builds an Observable that the caller subscribes to. Both streams are bound to the view's
 * lifecycle by RetrofitFactory.normalTrans and hide the loading indicator on error or completion.
 * Only the status string success counts as a good response. Any other status shows the server
 * message as a toast.
 */
package com.brataza.ui.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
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

public class HHListPresenter extends BasePresenter<HHListContract.View> implements HHListContract.Presenter {
    public HHListPresenter(Context context, HHListContract.View view, CommonBaseActivity activity) {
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


    /**
     * Used only to serialise response data into log lines.
     */
    Gson gson = new Gson();

    public void getSpecial() {
        String id = getAttachedView().getId();
        // Logs the id at error level on every call.
        Log.e("好货ID","========"+id);
        RetrofitFactory.getInstance().systemAPI().getSpecial(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<HaoHuoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<HaoHuoBean> mSystemBaseBean) {
                        // A success status with null data does nothing: there is no setDate call
                        // and no toast.
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            if (mSystemBaseBean.getData() != null) {
                                Log.e("获取专题活动：", "====" + gson.toJson(mSystemBaseBean.getData()));
                                getAttachedView().setDate(mSystemBaseBean.getData());
                            }
                        } else {
                            getAttachedView().toast(mSystemBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading indicator, and the view gets no message.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }


    /**
     * sort1, sort2 and type are passed to home_page in that order, after page and limit, followed by
     * the view's id. The mapped list is never null: a failed status, missing records or an
     * exception while reading the response all give an empty list, and the error shows as a toast.
     */
    public Observable<List> getContentList(int page, int limit, int sort1, int sort2, int type) {
        // In this log, the view id is labelled categoryId.
        Log.e("好货参数","sort1=="+sort1+",sort2=="+sort2+",type===" +type+",categoryId=="+ getAttachedView().getId());
        return RetrofitFactory.getInstance().systemAPI().home_page(page, limit, sort1, sort2, type, getAttachedView().getId())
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
                        List<MainShopKillListBean> recordList = new ArrayList();
                        try {
                            if ("success".equals(mSystemBaseBean.getStatus())) {
                                if (mSystemBaseBean.getData() != null && mSystemBaseBean.getData().getRecords() != null)
                                    recordList = mSystemBaseBean.getData().getRecords();
                            } else {
                                getAttachedView().toast(mSystemBaseBean.getMessage());
                            }
                        } catch (Exception e) {
                            // The fixed toast text replaces the exception's own message, and the
                            // exception is not logged.
                            getAttachedView().toast("获取失败");
                        }
                        return recordList == null ? new ArrayList() : recordList;
                    }
                });
    }

}
