/*
 * Shows the installed versionName and versionCode, then asks VersionInformationPresenter for the
 * server's version; setData compares the two codes once the reply arrives.
 */
package com.brataza.ui.igo.main_my.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentVersionInformationBinding;
import com.brataza.ui.igo.main_my.request.VersionInformationContract;
import com.brataza.ui.igo.main_my.request.VersionInformationPresenter;
import com.brataza.zwyt.bean.CYLoginBean;

/**
 * 版本信息：本机版本与服务器上的最新版本
 */
public class VersionInformationActivity extends MVPViewBindingBaseActivity<FragmentVersionInformationBinding, VersionInformationPresenter> implements VersionInformationContract.View {
    private int versionCode;

    @Override
    protected VersionInformationPresenter createPresenter() {
        return new VersionInformationPresenter(this, this, this);
    }

    @Override
    protected FragmentVersionInformationBinding bindView() {
        return FragmentVersionInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            mBinding.tvVersion.setText("当前版本：" + info.versionName + "（" + versionCode + "）");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionCode stays 0, so any positive server version
            // reads as an update.
            e.printStackTrace();
        }
        mPresenter.getVersion();
    }

    @Override
    public void setData(CYLoginBean bean) {
        // For example, installed code 12 against server code 13 shows 有新版本可更新; 13 against 13, or a
        // lower server code, shows 已是最新版本.
        mBinding.tvNewVersion.setText("最新版本：" + bean.getVersionName() + "（" + bean.getVersion() + "）" + (versionCode < bean.getVersion() ? "，有新版本可更新" : "，已是最新版本"));
    }

    @Override
    public void setSettingData(CYLoginBean bean) {

    }
}
