/*
 * Form for a new delivery address. Only the receiver's name is checked here. The four trimmed
 * fields go to MyAddressAddPresenter.addressSave, which reads getId() back to decide whether to
 * also choose the address for a participation before closing.
 */
package com.brataza.ui.igo.main_my.address;

import android.text.TextUtils;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityMyAddressAddBinding;
import com.brataza.ui.igo.main_my.request.MyAddressAddContract;
import com.brataza.ui.igo.main_my.request.MyAddressAddPresenter;

/**
 * 新增收货地址. Opened with "addressId" (a participation), the saved address is also chosen for
 * that prize.
 */
public class MyAddressAddActivity extends MVPViewBindingBaseActivity<ActivityMyAddressAddBinding, MyAddressAddPresenter> implements MyAddressAddContract.View {

    @Override
    protected MyAddressAddPresenter createPresenter() {
        return new MyAddressAddPresenter(this, this, this);
    }

    @Override
    protected ActivityMyAddressAddBinding bindView() {
        return ActivityMyAddressAddBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.btnSave.setOnClickListener(v -> {
            String name = mBinding.etName.getText().toString().trim();
            // Mobile, area and address may be empty at this point; only an empty or all-space name
            // stops the save.
            if (TextUtils.isEmpty(name)) {
                toast("请输入收货人姓名");
                return;
            }
            mPresenter.addressSave(name, mBinding.etMobile.getText().toString().trim(),
                    mBinding.etArea.getText().toString().trim(), mBinding.etAddress.getText().toString().trim());
        });
    }

    /**
     * Null when opened without the extra; the presenter then only saves and closes.
     */
    @Override
    public String getId() {
        return getIntent().getStringExtra("addressId");
    }
}
