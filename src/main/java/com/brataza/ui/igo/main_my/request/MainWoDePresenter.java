/*
 * Drives the personal page. getData reloads the profile through getMine, and getEquity loads
 * equity data. postSign submits the sign-in and, when it succeeds, reloads the profile before
 * reporting the sign-in state. getContentList builds a paged home_page list stream for the caller
 * to subscribe to. All requests are bound to the view's lifecycle through
 * RetrofitFactory.normalTrans; only onError hides the loading indicator, and onComplete does
 * nothing.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.bean.MineBean;
import com.brataza.ui.igo.main_shop.bean.EquityBean;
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

public class MainWoDePresenter extends BasePresenter<MainWoDeContract.View> implements MainWoDeContract.Presenter {
    public MainWoDePresenter(Context mContext, MainWoDeContract.View mAttachedView) {
        super(mContext, mAttachedView);
    }

    @Override
    public void create() {

    }

    /**
     * Loads the profile only; equity data needs a separate getEquity call.
     */
    public void getData() {
        getMine();
    }

    /**
     * Passes no, size, categoryId, type and status to home_page unchanged and maps each response
     * to a raw List of MainShopKillListBean records. Example: a "success" status with records
     * present returns those records; any other status toasts the server message and returns an
     * empty list.
     */
    public Observable<List> getContentList(int no, int size, int categoryId, int type, int status) {
        return RetrofitFactory.getInstance()
                .systemAPI()
                .home_page(no,  size,  categoryId,  type,  status)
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
                    }
                })
                .map(new Function<SystemBaseBean<MainShopBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<MainShopBean> bean) throws Exception {
                        List<MainShopKillListBean> beans = new ArrayList<>();
                        try {
                            if ("success".equals(bean.getStatus())) {
                                if (bean.getData() != null && bean.getData().getRecords() != null
                                ) {
                                    beans = bean.getData().getRecords();
                                }
                            } else {
                                getAttachedView().toast(bean.getMessage());
                            }

                        } catch (Exception e) {
                            getAttachedView().toast("获取失败");
                        }

                        if (beans == null) {
                            return new ArrayList<MainShopKillListBean>();
                        }
                        return beans;
                    }
                });
    }

    /**
     * On success with data TRUE, the profile is reloaded and the view is told the sign-in is done.
     * A success with FALSE or null data changes nothing and shows no message.
     */
    public void postSign() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .postSign()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        if (bean.getStatus().equals("success")) {
                            if (Boolean.TRUE.equals(bean.getData())) {
                                getData();
                                // The data was checked to be TRUE just above, so it unboxes to
                                // true here.
                                getAttachedView().qianDaoType(bean.getData());
                            }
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

                    }
                });
    }

    /**
     * Used by getMine and getEquity only to log the response as JSON.
     */
    Gson gson = new Gson();

    /**
     * On success with data, the data is shown through setMineData. A success with null data and
     * any other status both toast the server message.
     */
    public void getMine() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .getMine()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<MineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<MineBean> bean) {
                        if (bean.getStatus().equals("success")) {
                            Log.e("MineBean", gson.toJson(bean));
                            if (bean.getData() != null) {
                                getAttachedView().setMineData(bean.getData());

                            } else {
                                getAttachedView().toast(bean.getMessage());
                            }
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

                    }
                });
    }

    /**
     * Follows the same branches as getMine, but the data goes to setQYData.
     */
    public void getEquity() {
        RetrofitFactory.getInstance()
                .systemAPI()
                .getEquity()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<EquityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<EquityBean> bean) {
                        if (bean.getStatus().equals("success")) {
                            Log.e("getEquity", gson.toJson(bean));
                            if (bean.getData() != null) {
                                getAttachedView().setQYData(bean.getData());
                            } else {
                                getAttachedView().toast(bean.getMessage());
                            }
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
