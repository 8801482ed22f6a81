/*
 * Backs the participation list. getContentList builds the request for one page and returns it
 * unsubscribed, so the paging caller decides when it runs. The reply is reduced to a plain list of
 * MainShopKillListBean, empty for any failure, with a login redirect or a toast as the side
 * effect. Loading is hidden on error or completion.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the user's participations (partakeMy); status is the selected tab id (2 我参与的, 1 我的奖品).
 */
public class MyParticipatePresenter extends BasePresenter<MyParticpateContract.View> implements MyParticpateContract.Presenter {
    public MyParticipatePresenter(Context mContext, MyParticpateContract.View mAttachedView, CommonBaseActivity mActivity) {
        super(mContext, mAttachedView, mActivity);
    }

    @Override
    public void create() {

    }

    public Observable<List> getContentList(int current, int size, int status) {
        return RetrofitFactory.getInstance()
                .systemAPI()
                .partakeMy(current, size, status)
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
                        List<MainShopKillListBean> beans = new ArrayList<>();
                        if ("success".equals(bean.getStatus())) {
                            // A success reply with null data or null records still gives an empty
                            // page, never null.
                            if (bean.getData() != null && bean.getData().getRecords() != null) {
                                beans = bean.getData().getRecords();
                            }
                        } else if ("NotLoginException".equals(bean.getStatus())) {
                            // This branch also ends with an empty list, so the caller just sees no
                            // records.
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                        return beans;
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
