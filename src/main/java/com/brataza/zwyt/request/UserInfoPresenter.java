/*
 * Presenter for the user's account screen: it logs the user out, uploads a new avatar file and
 * then saves the returned image URL to the user's profile. Every request goes through
 * RetrofitFactory.normalTrans with the view's lifecycle binder, and every answer is passed on to
 * the attached view as a toast, a loading change or new data. uploadFile calls updateUserProfile
 * on success. Only one profile update can run at a time, controlled by the isPost flag.
 */
package com.brataza.zwyt.request;

import android.content.Context;
import android.util.Log;

import com.brataza.base.BasePresenter;
import com.brataza.base.CommonBaseActivity;
import com.brataza.bean.BaseRespBean;
import com.brataza.bean.SystemBaseBean;
import com.brataza.bean.UserInfoBean;
import com.brataza.net.LazyObserver2;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.file.FileUploader;
import com.brataza.zwyt.bean.PostUserInfoBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    /**
     * Guard for updateUserProfile. It is cleared when a request starts and set again in onNext,
     * onError and onComplete. While it is false, further update calls are dropped.
     */
    private  boolean isPost = true;
    public UserInfoPresenter(Context context, UserInfoContract.View view, CommonBaseActivity activity) {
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
     * Shows no loading of its own, yet hides loading when the request ends, so it is expected to
     * run after the view has shown one.
     */
    public void doLogout() {
        RetrofitFactory.getInstance().systemAPI()
                .doLogout()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<Boolean> bean) {
                        // A successful logout ends the local account too (it must wait for this
                        // answer: the request carries the token). Only the NotLoginException status
                        // sends the user to login; any other status shows the server message.
                        if ("success".equals(bean.getStatus()) && Boolean.TRUE.equals(bean.getData())) {
                            getAttachedView().exit();
                        }else if ("NotLoginException".equals(bean.getStatus())) {
                            AccountUtils.toLogin(getActivity());
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed logout only hides the loading and tells the user nothing. The
                        // account stays as it was.
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getAttachedView().hideLoading();

                    }
                });
    }

    /**
     * Builds a File from the path and uploads it with the given type and account id. A code-1
     * answer then leads straight into updateUserProfile with the returned URL.
     */
    public void uploadFile(String path, String imageResUploadType, int accountId) {
        FileUploader.addUploadFilesType(new File(path), imageResUploadType,accountId)
                .compose(RetrofitFactory.<BaseRespBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new LazyObserver2<BaseRespBean>("上传失败", getAttachedView(), false) {
                    // Left empty because onNext below is overridden without calling super.onNext,
                    // so the result is handled there.
                    @Override
                    public void onRequestSuccess(BaseRespBean result) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The super call keeps the base observer's own handling of the disposable
                        // before the upload message is shown.
                        super.onSubscribe(d);
                        getAttachedView().showLoading("正在上传，请稍等");
                    }

                    @Override
                    public void onNext(BaseRespBean baseRespBean) {
                        // Loading is hidden before the answer is inspected, so it also closes when
                        // the code is not 1.
                        getAttachedView().hideLoading();
                        // Code 1 means success. The data is turned into a string and parsed again
                        // with Gson as a UserInfoBean, and only its url is used.
                        if (baseRespBean.getCode()==1) {
                            Gson gson = new Gson();
                            String result = baseRespBean.getData().toString();
                            UserInfoBean bean = gson.fromJson(result, UserInfoBean.class);
                            updateUserProfile(bean.getUrl());
                            Log.d("头像URL =====",result);
                        } else {
                            view.toast(baseRespBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first; loading is then hidden,
                        // since onComplete does not follow an error.
                        super.onError(e);
                        getAttachedView().hideLoading();

                    }
                });
    }

    /**
     * Sends a PostUserInfoBean with only the avatar set, as a JSON body. If an earlier update is
     * still pending, the call returns at once and this path is lost, not queued.
     */
    public void updateUserProfile(final String path) {
        if(!isPost){
            return;
        }
        isPost = false;
        PostUserInfoBean bean = new PostUserInfoBean();
        bean.setAvatar(path);
        RetrofitFactory.getInstance().systemAPI().updateUserProfile(RetrofitFactory.getJSONRequestBodyFromObject(bean))
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<SystemBaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemBaseBean<String> bean) {
                        // The flag is reset before the code is checked, so a later update can run
                        // whether this one succeeded or not.
                        isPost = true;
                        if (bean.getCode()==1) {
                            // The view gets the path that was sent, not a value from the answer,
                            // and only when the code is 1.
                            getAttachedView().setImgUrl(path);
                        } else {
                            getAttachedView().toast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path must reset the flag too; otherwise every later update
                        // would return early for this presenter's lifetime.
                        isPost = true;
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        isPost = true;
                        getAttachedView().hideLoading();
                    }
                });
    }

}
