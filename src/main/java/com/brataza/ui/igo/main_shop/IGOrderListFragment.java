/*
 * Shows the user's exchange orders as a paged, pull-to-refresh list and opens an order's details
 * when a row is tapped. The base class's initSimpleSmartRefreshLayout links mBinding.srl, the
 * adapter and myList, and getContentList feeds it pages from IGOrderListPresenter. initData and
 * onResume reload through refresh(), which waits for an idle layout and then calls autoRefresh
 * after 400 ms. The setWxString and setData callbacks do not change the list.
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
import com.brataza.ui.bean.ExchangeBean;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.brataza.ui.igo.main_my.activity.IgoOrderDetailsActivity;
import com.brataza.ui.igo.main_my.request.IGOrderListContract;
import com.brataza.ui.igo.main_my.request.IGOrderListPresenter;
import com.brataza.ui.igo.main_shop.adapter.IGOrderListAdapter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class IGOrderListFragment extends BaseBindingFragment<FragmentIlTjfBinding, IGOrderListPresenter> implements IGOrderListContract.View {

    private List<ExchangeRecordsBean> myList = new ArrayList<>();
    private IGOrderListAdapter myListAdapter;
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
            // Without a presenter, the returned Observable never emits and only finishes the
            // refresh on subscription, which ends the pull-down animation.
            return mPresenter.getContentList(page, size);
        } else {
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
        myListAdapter = new IGOrderListAdapter(myList, getActivity());
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<ExchangeRecordsBean>() {
            @Override
            public void onItemClicked(int position, ExchangeRecordsBean item) {
                // Null items are ignored; otherwise the order's getId travels as the orderId
                // extra.
                if(item != null) {
                    startActivity(getStartIntent().putExtra("orderId",item.getId()), IgoOrderDetailsActivity.class);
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
        if (mPresenter != null) {
            // On every resume the presenter's getData runs before the list reload, and neither
            // runs until a presenter exists.
            mPresenter.getData();
            refresh();
        }

    }
    @Override
    protected IGOrderListPresenter createPresenter() {
        return new IGOrderListPresenter(getContext(), this);
    }

    private void refresh() {
        // Returns early unless the layout is idle. The state is read now, so calls made within the
        // 400 ms window can each post an autoRefresh.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // The Handler uses the calling thread's Looper, and the post delays the visible refresh by
        // 400 ms.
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
