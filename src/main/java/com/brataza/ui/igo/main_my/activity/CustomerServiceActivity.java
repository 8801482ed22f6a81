/*
 * Shows a customer-service screen with a copyable group number and a group title built from the
 * app name. It asks its presenter for version data on every resume. The presenter callbacks
 * setData and setSettingData are empty, so nothing the presenter sends back is shown here.
 */
package com.brataza.ui.igo.main_my.activity;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentCustomerServiceBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_my.request.VersionInformationContract;
import com.brataza.ui.igo.main_my.request.VersionInformationPresenter;
import com.brataza.zwyt.bean.CYLoginBean;

/**
 * 客服页面
 */
public class CustomerServiceActivity extends MVPViewBindingBaseActivity<FragmentCustomerServiceBinding, VersionInformationPresenter> implements VersionInformationContract.View {


    @Override
    protected VersionInformationPresenter createPresenter() {
        return new VersionInformationPresenter(this,this,this);
    }

    @Override
    protected FragmentCustomerServiceBinding bindView() {
        return FragmentCustomerServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onViewBound() {
        // Stops the content view from applying system-bar inset padding, so the layout can draw
        // under the status bar.
        getContentView(this).setFitsSystemWindows(false);
        // qqGroupNumber is already set here because field initializers run at construction, before
        // onViewBound.
        mBinding.tvCopy.setText("群号："+qqGroupNumber);
        mBinding.tvCopy.setOnClickListener(v -> {

            // Copies the bare number, not the "群号：" label shown in tvCopy.
            AccountUtils.CopyText(qqGroupNumber,CustomerServiceActivity.this);
        });
        mBinding.tvCode.setText("【"+getResources().getString(R.string.app_name)+"】 官方交流群1");
    }

    private String qqGroupNumber = "123456789";

    @Override
    protected void onResume() {
        super.onResume();
        // The version request repeats on every resume, but only once createPresenter has supplied
        // a presenter.
        if (mPresenter!=null){
            mPresenter.getVersion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setData(CYLoginBean loginBean) {

    }

    @Override
    public void setSettingData(CYLoginBean loginBean) {

    }

}
