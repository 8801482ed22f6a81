/*
 * Shows points records as a paged, pull-to-refresh list and opens a record's details when a row is
 * tapped. The base class's initSimpleSmartRefreshLayout links mBinding.srl, the adapter and
 * myList, and getContentList supplies each page from Myparticipate1Presenter with fixed extra
 * arguments. initData and onResume reload through refresh(), which waits for the layout to be idle
 * and then calls autoRefresh after 400 ms. The setWxString and setData callbacks leave the list
 * unchanged.
 */
package com.brataza.ui.igo.main_shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.BaseBindingFragment;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.FragmentIlTjfBinding;
import com.brataza.ui.adapter.IntegralContentListAdapter;
import com.brataza.ui.bean.ExchangeBean;
import com.brataza.ui.igo.main_my.request.Myparticipate1Contract;
import com.brataza.ui.igo.main_my.request.Myparticipate1Presenter;
import com.brataza.ui.igo.main_shop.activity.IgoIntegralDetailsActivity;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class IntegralListFragment1 extends BaseBindingFragment<FragmentIlTjfBinding, Myparticipate1Presenter> implements Myparticipate1Contract.View {

    private List<MainShopKillListBean> myList = new ArrayList<>();
    private IntegralContentListAdapter myListAdapter;
    private String WxPayString = "";


    @Override
    public FragmentIlTjfBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentIlTjfBinding.inflate(inflater);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Observable<List> getContentList(int page, int size) {
        if (mPresenter != null) {
            // Every page is requested with the same trailing arguments 0, 0 and 2; only page and
            // size vary between calls.
            return mPresenter.getContentList(page, size, 0, 0, 2);
        } else {
            // The fallback Observable emits no items and only finishes the refresh when
            // subscribed, so the header stops spinning when there is no presenter.
            return new Observable<List>() {
                @Override
                protected void subscribeActual(Observer<? super List> observer) {
                    baseSrl.finishRefresh();
                }
            };
        }
    }

    @Override
    protected void initData() {
        myListAdapter = new IntegralContentListAdapter(myList, getActivity());
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean item) {
                // Null items are ignored; otherwise the item's getId travels as the integralId
                // extra to the details screen.
                if(item != null) {
                    startActivity(getStartIntent().putExtra("integralId",item.getId()), IgoIntegralDetailsActivity.class);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvContentList.setLayoutManager(manager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(getContext(), 0), ScreenUtil.dip2px(getContext(), 12)));
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter, myList);
        refresh();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setWxString(String str) {

    }

    @Override
    public void setData(ExchangeBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads both the presenter's data and the list, but only after the presenter
        // has been created.
        if (mPresenter != null) {
            mPresenter.getData();
            refresh();
        }
    }
    @Override
    protected Myparticipate1Presenter createPresenter() {
        return new Myparticipate1Presenter(getContext(), this);
    }

    private void refresh() {
        // The early return keeps a second reload from being started while one is running. The
        // state is read at call time, not when the delayed task runs.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // autoRefresh is posted with a 400 ms delay on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 400);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
