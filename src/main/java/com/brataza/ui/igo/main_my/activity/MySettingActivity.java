/*
 * Builds the settings screen. Most rows open another activity or a web page through
 * AccountUtils.toWebView. Clearing the cache and logging out both go through setExitDialog, which
 * picks the action from the dialog title. The cache size label is filled once when the view is
 * bound and again one second after a clear. Media upload is a separate path: pictureSelector
 * passes the first picked file to the presenter's uploadFile, and setImgUrl posts a "Refresh"
 * event on EventBus when a non-empty URL comes back.
 */
package com.brataza.ui.igo.main_my.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentMySettingBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.igo.main_my.address.MyAddressActivity;
import com.brataza.utils.FileUtils;
import com.brataza.utils.GlideEngine;
import com.brataza.utils.dialog.HintBtnDialog;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.request.UserInfoContract;
import com.brataza.zwyt.request.UserInfoPresenter;
import com.google.gson.Gson;
import com.just.agentweb.AgentWebConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class MySettingActivity extends MVPViewBindingBaseActivity<FragmentMySettingBinding, UserInfoPresenter> implements UserInfoContract.View {
    //媒体资源文件
    private ArrayList<LocalMedia> mMediaList;
    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this,this,this);
    }

    @Override
    protected FragmentMySettingBinding bindView() {
        return FragmentMySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewBound() {
        getContentView(MySettingActivity.this).setFitsSystemWindows(false);
        //设备管理
        mBinding.clContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(),DeviceManagerActivity.class);
            }
        });

        mBinding.cl21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(),MyAddressActivity.class);
            }
        });

        //清除缓存
        mBinding.cl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This title is not the logout title, so confirming this dialog clears the caches.
                setExitDialog("提示","确定清除缓存吗？","立即清除",MySettingActivity.this);
            }
        });

        //版本信息
        mBinding.cl31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(),VersionInformationActivity.class);
            }
        });

        //平台免责声明
        mBinding.cl32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each agreement page is opened by a key string and a page title passed to
                // toWebView.
                AccountUtils.toWebView(MySettingActivity.this,"userAgreement","平台免责声明");
            }
        });

        //用户及隐私协议
        mBinding.cl33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.toWebView(MySettingActivity.this,"privacyAgreement","用户及隐私协议");
            }
        });

        //在线客服
        mBinding.cl35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(),CustomerServiceActivity.class);
            }
        });

        //常见问题
        mBinding.cl34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(),ProblemListActivity.class);
            }
        });

        //退出登录
        mBinding.cl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This title must exactly match the string checked in setExitDialog, or confirming
                // would clear the cache instead of logging out.
                setExitDialog("确定退出吗？","","确定",MySettingActivity.this);
            }
        });
        // Shows the cache size as soon as the view is bound.
        showCacheSize(MySettingActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This calls the private no-argument setData, not the contract's setData(CYLoginBean).
        setData();
    }

    /**
     * type 1 opens the image picker, and any other value opens the video picker. At most one item
     * can be chosen. Its real path, its file name and the same type are passed to uploadFile.
     */
    private void pictureSelector(int type) {
        int chooseMode;
        chooseMode = SelectMimeType.ofVideo();
        if(type==1){
            chooseMode = SelectMimeType.ofImage();
        }
        PictureSelector.create(MySettingActivity.this)
                .openGallery(chooseMode)//媒体选择器选择类型
                .setImageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                .setMaxSelectNum(1)//最大选择数量
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The result is kept even when it is null or empty, but an upload starts
                        // only when at least one item was picked.
                        mMediaList = result;
                        if (result != null && result.size() > 0) {
                            Log.d("视频数据", new Gson().toJson(mMediaList));
                            LocalMedia media = result.get(0);
                            String strPath = media.getRealPath();
                            //上传服务器
                            mPresenter.uploadFile(strPath,  media.getFileName(), type);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The title decides the action. An exact match on "确定退出吗？" logs out and exits, and every other
     * title clears the app cache and the web view disk cache. The action runs only when the
     * right (confirm) button is pressed. The dialog is dismissed in every case.
     */
    private void setExitDialog(String title, String content, String rightBtn, Context context) {
        HintBtnDialog.showDialog(context, title, content, "取消", rightBtn, new HintBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean right, HintBtnDialog dialog) {
                if (right) {
                    if("确定退出吗？".equals(title)){
                        mPresenter.doLogout();
                    }else{
                        // Both the app cache and the web view's disk cache are cleared before the
                        // size is read again.
                        FileUtils.clearAllCache(context);
                        AgentWebConfig.clearDiskCache(context);
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                showCacheSize(context);
                            }
                        };
                        // The size is read again after 1000 ms rather than at once.
                        handler.postDelayed(r, 1000);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    private void showCacheSize(Context context) {
        try {
            // Any exception from getTotalCacheSize is rethrown as a RuntimeException, so it
            // propagates to the caller, either onViewBound or the delayed runnable.
            mBinding.tvFileSize.setText(FileUtils.getTotalCacheSize(context));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setData(CYLoginBean data) {

    }

    @Override
    public void setImgUrl(String imgUrl) {
        // A null or empty URL posts nothing; otherwise a "Refresh" event with true goes to the
        // default EventBus.
        if(!TextUtils.isEmpty(imgUrl)){
            EventBus.getDefault().post(new MessageEventBus("Refresh",true));
        }
    }

    private void setData(){

    }
}
