/*
 * Sends phone requests to the system API and turns the answers into view calls. Every request is
 * bound to the view's lifecycle binder through normalTrans, shows the loading view on subscribe
 * and hides it on completion or error. The SMS request hands a success message to sendLoginSms,
 * while both login paths share loginObserver, which saves the account to AccountUtils before the
 * screen closes. The create, start and destroy hooks do nothing.
 */
package com.brataza.zwyt.login.request;

import android.content.Context;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.SystemBaseBean;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MessageEventBus;
import com.brataza.zwyt.bean.CYLoginBean;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * SMS code, phone login and WeChat login. A login that succeeds stores the account, posts
 * "Refresh" and closes the screen; a refusal shows the server's message.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {
    public PhoneLoginPresenter(Context context, PhoneLoginContract.View view, CommonBaseActivity activity) {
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

    public void smsSend(String phone) {
        RetrofitFactory.getInstance().systemAPI().smsSend(phone)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getAttachedView().showLoading("");
                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // Only the exact status "success" counts; any other status, null included,
                        // is treated as a refusal and its message is toasted.
                        if ("success".equals(bean.getStatus())) {
                            getAttachedView().sendLoginSms(bean.getMessage());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading view; no message is shown, so
                        // the user sees neither a countdown nor a toast.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();
                    }
                });
    }

    /**
     * The SMS code travels as the API's pwd, the invite code as its code.
     */
    public void loginByMobile(String phone, String inviteCode, String code) {
        RetrofitFactory.getInstance().systemAPI().loginByMobile(phone, inviteCode, code)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(loginObserver());
    }

    /**
     * meid may be null, then the imei query is left out.
     */
    public void wxLogin(String wxCode, String meid) {
        RetrofitFactory.getInstance().systemAPI().wxLogin(wxCode, meid)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(loginObserver());
    }

    /**
     * A fresh observer is built per call, so the phone and WeChat logins handle their answers
     * identically.
     */
    private Observer<SystemBaseBean<CYLoginBean>> loginObserver() {
        return new Observer<SystemBaseBean<CYLoginBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                getAttachedView().showLoading("");
            }

            @Override
            public void onNext(SystemBaseBean<CYLoginBean> bean) {
                // The account is saved before the event is posted and before the screen finishes;
                // data and its getUserInfo() must not be null here, or the first save that reaches
                // them throws a NullPointerException.
                if ("success".equals(bean.getStatus())) {
                    CYLoginBean data = bean.getData();
                    AccountUtils.saveToken(data.getToken());
                    AccountUtils.saveLoginId(data.getLoginId());
                    AccountUtils.saveUserId(data.getUserInfo().getId());
                    AccountUtils.saveNickname(data.getUserInfo().getNickName()); //账户名称
                    AccountUtils.saveAvatar(data.getUserInfo().getAvatarUrl()); //账户头像
                    AccountUtils.saveSex(data.getUserInfo().getGender()); //性别
                    AccountUtils.saveUserName(data.getUserInfo().getUsername());
                    AccountUtils.saveCode(data.getUserInfo().getInvite_code());
                    // The event carries "Refresh" and true and goes out on the default bus, so
                    // every subscriber registered there receives it.
                    EventBus.getDefault().post(new MessageEventBus("Refresh", true));
                    getAttachedView().finish();
                } else {
                    getAttachedView().toast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures end here with the loading view hidden and nothing
                // saved.
                getAttachedView().hideLoading();
            }

            @Override
            public void onComplete() {
                getAttachedView().hideLoading();
            }
        };
    }
}
