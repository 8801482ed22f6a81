/*
 * Builds a paged stream of order records for a pull-to-refresh list. getContentList asks the
 * system API's orderPage endpoint for page no of the given size and binds the request to the
 * view's lifecycle through RetrofitFactory.normalTrans. It then maps each response to a plain list
 * of records. The view's loading indicator is hidden when the stream errors or completes. The
 * caller subscribes and receives the list, and the remaining lifecycle methods and getData are
 * empty.
 */
package com.brataza.ui.igo.main_my.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.ExchangeBean;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class IGOrderListPresenter extends BasePresenter<IGOrderListContract.View> implements IGOrderListContract.Presenter {
    public IGOrderListPresenter(Context mContext, IGOrderListContract.View mAttachedView) {
        super(mContext, mAttachedView);
    }

    @Override
    public void create() {

    }

    /**
     * Returns a raw List so the caller can handle each page the same way; the elements are
     * ExchangeRecordsBean. Nothing is fetched until the returned Observable is subscribed.
     */
    public Observable<List> getContentList(int no,int size) {
        Log.e("下拉上划数据加载", "开始加载orderPage数据");
        return RetrofitFactory.getInstance()
                .systemAPI()
                .orderPage(no,size)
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
                .map(new Function<SystemBaseBean<ExchangeBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<ExchangeBean> bean) throws Exception {
                        List<ExchangeRecordsBean> beans = new ArrayList<>();
                        Log.e("orderPage==下拉上划数据加载", new Gson().toJson(bean));
                        try {
                            // Status decides the result. A "success" status yields the records
                            // when data and records are both non-null, and "NotLoginException"
                            // sends the user to login. Any other status toasts the server message,
                            // and in those last two cases the list stays empty. Example: status
                            // "success" with null data gives an empty list.
                            if ("success".equals(bean.getStatus())) {
                                if (bean.getData() != null && bean.getData().getRecords() != null
                                ) {
                                    beans = bean.getData().getRecords();
                                }
                            } else if ("NotLoginException".equals(bean.getStatus())){
                                AccountUtils.toLogin(getActivity());
                            }else {
                                getAttachedView().toast(bean.getMessage());
                            }

                        } catch (Exception e) {
                            getAttachedView().toast("获取失败");
                        }

                        // Guarantees the subscriber never receives null, only an empty list.
                        if (beans == null) {
                            return new ArrayList<ExchangeRecordsBean>();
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
