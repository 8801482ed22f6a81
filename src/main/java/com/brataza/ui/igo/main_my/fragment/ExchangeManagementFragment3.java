/*
 * Third points page. It lists every points record, paged through getContentList into myList, using
 * the shared ExchangeListAdapter set to type 2. It never asks for user info, so setData stays
 * empty and exists only to meet the contract.
 */
package com.brataza.ui.igo.main_my.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.BaseBindingFragment;
import com.brataza.base.CommonBaseActivity;
import com.brataza.databinding.FragmentIlTjfBinding;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.brataza.ui.igo.main_my.adapter.ExchangeListAdapter;
import com.brataza.ui.igo.main_my.request.MyExchangeListContract;
import com.brataza.ui.igo.main_my.request.MyExchangeListPresenter;
import com.brataza.zwyt.bean.CYLoginBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细: every points record, paged.
 */
public class ExchangeManagementFragment3 extends BaseBindingFragment<FragmentIlTjfBinding, MyExchangeListPresenter> implements MyExchangeListContract.View {

    /**
     * The same list instance as the adapter's and the refresh layout's; it is never reassigned.
     */
    private final List<ExchangeRecordsBean> myList = new ArrayList<>();

    @Override
    public FragmentIlTjfBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentIlTjfBinding.inflate(inflater, container, false);
    }

    @Override
    protected MyExchangeListPresenter createPresenter() {
        return new MyExchangeListPresenter(getContext(), this, (CommonBaseActivity) getActivity());
    }

    @Override
    public Observable<List> getContentList(int page, int size) {
        // page and size pass straight through; the presenter sends no month filter.
        return mPresenter.getIntegralContentList(page, size);
    }

    @Override
    protected void initData() {
        ExchangeListAdapter adapter = new ExchangeListAdapter(myList, getContext());
        // ExchangeListAdapter is shared with other record lists; this page sets type 2 on it
        // before it is attached.
        adapter.setType(2);
        mBinding.rvContentList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvContentList.setAdapter(adapter);
        initSimpleSmartRefreshLayout(mBinding.srl, adapter, myList);
        mBinding.srl.autoRefresh();
    }

    /**
     * Turning to this page reloads the records: the pager made it beside 积分转赠, before a transfer.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed() keeps a pager call made before the view exists from touching mBinding.
        if (isVisibleToUser && isResumed()) {
            mBinding.srl.autoRefresh();
        }
    }

    @Override
    public void setData(CYLoginBean bean) {
    }
}
