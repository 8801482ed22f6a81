/*
 * First page of the points screen. It shows the user's points and the withdrawal rule through
 * setData and setSettingData, and lists withdrawal records paged through getContentList. The
 * records live in myList, shared by the adapter and the refresh layout set up in initData.
 * Becoming visible again repeats both the presenter start and the list refresh, so a change made
 * on another page shows here.
 */
package com.brataza.ui.igo.main_my.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.BaseBindingFragment;
import com.brataza.base.CommonBaseActivity;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.FragmentExchangeManagement1Binding;
import com.brataza.databinding.ItemExchangeListBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.WithdrawalInfoListBean;
import com.brataza.zwyt.request.WithdrawalInfoContract;
import com.brataza.zwyt.request.WithdrawalInfoPresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分提现: the user's points, the withdrawal rule and the paged withdrawal records.
 */
public class ExchangeManagementFragment1 extends BaseBindingFragment<FragmentExchangeManagement1Binding, WithdrawalInfoPresenter> implements WithdrawalInfoContract.View {

    /**
     * One list instance for the life of the fragment; the adapter and initSimpleSmartRefreshLayout
     * both hold this same object, so it is never reassigned.
     */
    private final List<WithdrawalInfoListBean> myList = new ArrayList<>();

    @Override
    public FragmentExchangeManagement1Binding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentExchangeManagement1Binding.inflate(inflater, container, false);
    }

    @Override
    protected WithdrawalInfoPresenter createPresenter() {
        return new WithdrawalInfoPresenter(getContext(), this, (CommonBaseActivity) getActivity());
    }

    /**
     * Status 0 asks for the records of every status.
     */
    @Override
    public Observable<List> getContentList(int page, int size) {
        return mPresenter.getContentList(page, size, 0);
    }

    @Override
    protected void initData() {
        // initSimpleSmartRefreshLayout receives this adapter and myList together, so both must
        // exist before it is called.
        WithdrawalListAdapter adapter = new WithdrawalListAdapter(myList, getContext());
        mBinding.rvContentList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvContentList.setAdapter(adapter);
        initSimpleSmartRefreshLayout(mBinding.srl, adapter, myList);
        // The presenter's start() and the list refresh are independent loads; setUserVisibleHint
        // runs both again.
        mPresenter.start();
        mBinding.srl.autoRefresh();
    }

    /**
     * Turning back to this page reloads the points and the records, which a transfer on 积分转赠
     * has changed since the pager made the page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed() covers the pager calling this before the view exists, when mBinding is not
        // yet usable; the first load then comes from initData instead.
        if (isVisibleToUser && isResumed()) {
            mPresenter.start();
            mBinding.srl.autoRefresh();
        }
    }

    @Override
    public void setData(CYLoginBean bean) {
        // For example, integral 120 shows as "我的积分 120".
        mBinding.tvIntegral.setText("我的积分 " + bean.getIntegral());
    }

    @Override
    public void setSettingData(CYLoginBean bean) {
        mBinding.tvRule.setText(bean.getWithdrawRule());
    }

    /**
     * Shows each withdrawal as a fixed title, its creation time and the withdrawn points as a
     * negative amount.
     */
    static class WithdrawalListAdapter extends MVPBaseRecyclerViewAdapter<WithdrawalInfoListBean> {

        WithdrawalListAdapter(List<WithdrawalInfoListBean> list, Context context) {
            super(list, context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BindingHolder<>(ItemExchangeListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemExchangeListBinding binding = ((BindingHolder<ItemExchangeListBinding>) holder).binding;
            WithdrawalInfoListBean item = mList.get(position);
            binding.tvTitle.setText("积分提现");
            // createTime is a string holding the millisecond value that AccountUtils.LongToString
            // formats; an empty or null one shows a blank time instead of being parsed.
            binding.tvTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : AccountUtils.LongToString(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm"));
            // The minus sign is prepended as text; for example, integral 50 shows "-50".
            binding.tvNum.setText("-" + item.getIntegral());
        }
    }
}
