/*
 * Second points page. It transfers points to the account typed in (its mobile) through giveToUser,
 * and shows the current points loaded by getUserInfo. A successful transfer calls getUserInfo
 * again, whose setData both refreshes the count and clears the amount field.
 */
package com.brataza.ui.igo.main_my.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brataza.base.BaseBindingFragment;
import com.brataza.base.CommonBaseActivity;
import com.brataza.databinding.FragmentExchangeManagement2Binding;
import com.brataza.ui.igo.main_my.request.MyExchangeListContract;
import com.brataza.ui.igo.main_my.request.MyExchangeListPresenter;
import com.brataza.zwyt.bean.CYLoginBean;

/**
 * 积分转赠: sends points to another account (its mobile); the points shown reload afterwards.
 */
public class ExchangeManagementFragment2 extends BaseBindingFragment<FragmentExchangeManagement2Binding, MyExchangeListPresenter> implements MyExchangeListContract.View {

    @Override
    public FragmentExchangeManagement2Binding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentExchangeManagement2Binding.inflate(inflater, container, false);
    }

    @Override
    protected MyExchangeListPresenter createPresenter() {
        return new MyExchangeListPresenter(getContext(), this, (CommonBaseActivity) getActivity());
    }

    @Override
    protected void initData() {
        mBinding.btnGive.setOnClickListener(v -> {
            String integral = mBinding.etIntegral.getText().toString().trim();
            // An empty amount is sent as 0; anything else goes through Double.parseDouble, so
            // "12.5" becomes 12.5.
            mPresenter.giveToUser(mBinding.etAccount.getText().toString().trim(), TextUtils.isEmpty(integral) ? 0 : Double.parseDouble(integral));
        });
        mPresenter.getUserInfo();
    }

    @Override
    public void setData(CYLoginBean bean) {
        mBinding.tvIntegral.setText("我的积分 " + bean.getIntegral());
        // The field is also cleared on the first load from initData, not only after a transfer.
        mBinding.etIntegral.setText("");
    }
}
