/*
 * Builds a fresh observable on each getContentList call and leaves subscribing to the caller, so
 * nothing is fetched until then. The request passes through normalTrans bound to the view's
 * lifecycle, hides the loading indicator when it ends and maps each reply to a plain List. create,
 * start, destroy and getData have no body, so getContentList is the only entry point.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the points goods (points_page, no category). Each emission is a list, empty unless the
 * status is "success" with records present.
 */
public class Myparticipate1Presenter extends BasePresenter<Myparticipate1Contract.View> implements Myparticipate1Contract.Presenter {
    public Myparticipate1Presenter(Context mContext, Myparticipate1Contract.View mAttachedView) {
        super(mContext, mAttachedView);
    }

    @Override
    public void create() {

    }

    /**
     * no, size, sort1, sort2 and type pass straight into points_page in that order, with null as
     * the sixth argument; the raw List type leaves element typing to the caller.
     */
    public Observable<List> getContentList(int no, int size, int sort1, int sort2, int type) {
        return RetrofitFactory.getInstance()
                .systemAPI()
                .points_page(no, size, sort1, sort2, type, null)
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
                    public List apply(SystemBaseBean<MainShopBean> bean) throws Exception {
                        // Starting from an empty list means every reply emits a list and never
                        // null.
                        List<MainShopKillListBean> beans = new ArrayList<>();
                        if ("success".equals(bean.getStatus())) {
                            // A success with null data or null records keeps the empty list and
                            // shows no toast.
                            if (bean.getData() != null && bean.getData().getRecords() != null) {
                                beans = bean.getData().getRecords();
                            }
                        } else {
                            // A non-success status toasts the server message and still emits an
                            // empty page.
                            getAttachedView().toast(bean.getMessage());
                        }
                        return beans;
                    }
                });
    }

    public void getData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
