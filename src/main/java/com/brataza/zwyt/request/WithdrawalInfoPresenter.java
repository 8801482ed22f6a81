/*
 * Presenter for the withdrawal screen. start fetches the user's profile and the app settings, and
 * getContentList builds an observable for each page of withdrawal records. The two fetches need a
 * stored token and are skipped without one. Profile answers are also saved through AccountUtils
 * before they reach the view. The list observable always yields a non-null list, empty on failure,
 * and the caller subscribes to it.
 */
package com.brataza.zwyt.request;

import android.content.Context;
import android.text.TextUtils;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.MyWithdrawalInfoBean;
import com.brataza.zwyt.bean.WithdrawalInfoListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalInfoPresenter extends BasePresenter<WithdrawalInfoContract.View> implements WithdrawalInfoContract.Presenter {
    public WithdrawalInfoPresenter(Context context, WithdrawalInfoContract.View view, CommonBaseActivity activity) {
        super(context, view, activity);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {
        // The two requests run independently, so their answers may come back in either order.
        getUserInfo();
        getSetting();
    }

    @Override
    public void destroy() {

    }
    public void getUserInfo(){
        String  token=AccountUtils.getToken();
        // With no stored token nothing is sent, no loading is shown and the view never gets
        // setData.
        if (TextUtils.isEmpty(token)){
            return;
        }
        RetrofitFactory.getInstance().systemAPI().getUserInfo(token)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("");
                    }

                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {

                        // On code 1 the view always gets the data. The nickname, avatar, gender,
                        // username and invite code are saved locally only when getUserInfo is not
                        // null.
                        if (bean.getCode()==1) {
                            CYLoginBean data = bean.getData();
                            if (data.getUserInfo()!=null){

                                AccountUtils.saveNickname(data.getUserInfo().getNickName()); //账户名称
                                AccountUtils.saveAvatar(data.getUserInfo().getAvatarUrl()); //账户头像
                                AccountUtils.saveSex(data.getUserInfo().getGender()); //性别
                                AccountUtils.saveUserName(data.getUserInfo().getUsername());
                                AccountUtils.saveCode(data.getUserInfo().getInvite_code());
                            }
                            getAttachedView().setData(data);
                        } else {
                            // Any code other than 1 shows the server message. The loading is still
                            // hidden by onComplete.
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error only the loading is hidden. No message is
                        // shown.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }
    public void getSetting(){
        String  token=AccountUtils.getToken();
        // Same token rule as getUserInfo: without a token, settings are never requested.
        if (TextUtils.isEmpty(token)){
            return;
        }
        RetrofitFactory.getInstance().systemAPI().getSetting(token)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<CYLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("");
                    }
                    @Override
                    public void onNext(SystemBaseBean<CYLoginBean> bean) {
                        if (bean.getCode()==1) {
                            CYLoginBean data = bean.getData();
                            getAttachedView().setSettingData(data);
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
    /**
     * Passes index and categoryId to withdrawList along with the current token. module is not
     * sent, and unlike the two fetches above, the token is not checked first.
     */
    @Override
    public Observable<List> getContentList(int index, int module, int categoryId) {
        return RetrofitFactory.getInstance().systemAPI().withdrawList(index,categoryId,AccountUtils.getToken())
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
                .map(new Function<SystemBaseBean<MyWithdrawalInfoBean>, List>() {
                    @Override
                    public List apply(SystemBaseBean<MyWithdrawalInfoBean> bean) throws Exception {
                        // The list starts empty and is replaced only on code 1 when both the data
                        // and its list are present.
                        List<WithdrawalInfoListBean> list = new ArrayList();
                        try {
                            if (bean.getCode()==1) {
                                if (bean.getData()!=null&&bean.getData().getList()!=null) {
                                    list = bean.getData().getList().getData();
                                }
                            }else {
                                getAttachedView().toast(bean.getMessage());
                            }
                        }catch (Exception e){
                            getAttachedView().toast("获取失败");
                        }

                        // Keeps the result non-null: for example, code 1 with a list whose inner
                        // data is null sets list to null, and it becomes an empty list here.
                        if (list==null) {
                            list=new ArrayList();
                        }
                        return list;
                    }
                });
    }

}
