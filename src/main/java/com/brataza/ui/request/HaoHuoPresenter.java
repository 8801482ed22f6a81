/*
 * Drives the goods screen through two separate chains. In the first, create() calls goodList with
 * an empty name. When that returns a non-empty list, the view gets it, and getChildCategory runs
 * at once for the first entry's id together with the view's current name; its result goes to
 * setContentList. In the second, getData fetches the top specials and passes them to setDate. Each
 * request is bound to the view's lifecycle by RetrofitFactory.normalTrans and hides the loading
 * indicator only on error.
 */
package com.brataza.ui.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.igo.main_haohuo.bean.HHTitleBean;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HaoHuoPresenter extends BasePresenter<HaoHuoContract.View> implements HaoHuoContract.Presenter {
    public HaoHuoPresenter(Context context, HaoHuoContract.View view) {
        super(context, view);
    }

    @Override
    public void create() {
        // Starts the category chain as soon as the presenter is created, with an empty string
        // rather than the view's name.
        goodList("");
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Used only to log the specials response as JSON.
     */
    Gson gson = new Gson();

    public void getData() {
        getSpecialTop();
    }

    public void getSpecialTop() {
        RetrofitFactory.getInstance().systemAPI().getSpecialTop()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<List<HaoHuoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<List<HaoHuoBean>> mSystemBaseBean) {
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
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void goodList(String name) {
        RetrofitFactory.getInstance().systemAPI().goodList(name)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<List<HHTitleBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<List<HHTitleBean>> mSystemBaseBean) {
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            // A null or empty list stops the chain: the view gets no list, no
                            // child request is made and no toast is shown.
                            if (mSystemBaseBean.getData() != null && mSystemBaseBean.getData().size() > 0) {
                                getAttachedView().setList(mSystemBaseBean.getData());
                                // The first category is the default, so with categories [A, B, C]
                                // the child list shown is A's.
                                getChildCategory(mSystemBaseBean.getData().get(0).getId());
                            }
                        } else {
                            getAttachedView().toast(mSystemBaseBean.getMessage());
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
     * Besides the call from goodList, any caller can pass another category id. The view's
     * getName() is read at call time and sent with it.
     */
    public void getChildCategory(String categoryId) {
        RetrofitFactory.getInstance().systemAPI().getChildCategory(categoryId, getAttachedView().getName())
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<List<HHTitleBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<List<HHTitleBean>> mSystemBaseBean) {
                        if ("success".equals(mSystemBaseBean.getStatus())) {
                            // Unlike goodList, the data is passed on even when it is null or
                            // empty, so setContentList must accept a null list.
                            getAttachedView().setContentList(mSystemBaseBean.getData());
                        } else {
                            getAttachedView().toast(mSystemBaseBean.getMessage());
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


}
