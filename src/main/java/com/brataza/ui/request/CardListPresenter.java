/*
 * Posts a paged request to findUserMachineDetailList and hands the CardListBean result to the
 * attached view. The request body is a PostGameBean serialised to JSON. The response stream is
 * bound to the view's lifecycle through RetrofitFactory.normalTrans. The loading indicator is
 * shown on subscribe and hidden on error or completion.
 */
package com.brataza.ui.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.bean.CardListBean;
import com.brataza.ui.bean.PostGameBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CardListPresenter extends BasePresenter<CardListContract.View> implements CardListContract.Presenter {
    private boolean isPost = true;

    public CardListPresenter(Context context, CardListContract.View view, CommonBaseActivity activity) {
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
     * page, limit and onWark are copied into the bean unchanged, with onWark going to its onWork
     * field, so the caller decides all paging.
     */
    public void findUserMachineDetailList(int page, int limit, int onWark) {
        PostGameBean bean = new PostGameBean();
        bean.setPage(page);
        bean.setLimit(limit);
        bean.setOnWork(onWark);
        RetrofitFactory.getInstance().systemAPI().findUserMachineDetailList(RetrofitFactory.getJSONRequestBodyFromObject(bean))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CardListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("");
                    }

                    @Override
                    public void onNext(SystemBaseBean<CardListBean> bean) {
                        // Only code 1 counts as success here. Any other code shows the server
                        // message as a toast and leaves the view's data untouched.
                        if (bean.getCode() == 1) {
                            getAttachedView().setData(bean.getData());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure only hides the loading indicator. setData is not
                        // called and no message is shown.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }


}
