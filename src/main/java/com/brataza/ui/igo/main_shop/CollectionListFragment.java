/*
 * Shows the user's saved items as a paged, pull-to-refresh list and lets the user open or delete
 * an entry. The base class's initSimpleSmartRefreshLayout links mBinding.srl, the adapter and
 * myList, and getContentList supplies each page's Observable from CollectionListPresenter. A click
 * with position -1 opens a confirmation dialog whose OK button calls collectDelete.
 * setRefresh(true) then reloads the list. Reloads from initData, onResume and setRefresh all go
 * through refresh(), which waits for an idle layout and fires autoRefresh after 400 ms.
 */
package com.brataza.ui.igo.main_shop;

import android.content.Context;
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
import com.brataza.ui.adapter.CollectionContentListAdapter;
import com.brataza.ui.igo.main_shop.activity.IgoShopDetailsActivity;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.request.CollectionListContract;
import com.brataza.ui.request.CollectionListPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.utils.dialog.HintBtnDialog;
import com.brataza.zwyt.GridDecoration;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseBindingFragment<FragmentIlTjfBinding, CollectionListPresenter> implements CollectionListContract.View {

    private List<MainShopKillListBean> myList = new ArrayList<>();
    private CollectionContentListAdapter myListAdapter;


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
        // With no presenter, this returns an Observable that emits nothing and only stops the
        // refresh animation when subscribed, so the header cannot stay spinning.
        if (mPresenter != null) {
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
        myListAdapter = new CollectionContentListAdapter(myList, getActivity());
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean item) {
                if(item!=null){
                    // Position -1 is treated as the delete action rather than a row index; any
                    // other position opens the details screen keyed by getBizId.
                    if(position==-1){
                        showDeleteDialog("是否删除该收藏吗？","","确定",getActivity(),item);
                    }else {
                        startActivity(getStartIntent().putExtra("id", item.getBizId()), IgoShopDetailsActivity.class);
                    }
                }

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvContentList.setLayoutManager(manager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(getContext(), 0), ScreenUtil.dip2px(getContext(), 0)));
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter, myList);
        refresh();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void showDeleteDialog(String title, String message, String ok, Context context, MainShopKillListBean item) {
        HintBtnDialog.showDialog(context, title, message, "取消", ok, new HintBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isOk, HintBtnDialog customDialog) {
                if(isOk){
                    // Deletion is keyed by getId, whereas opening details uses getBizId. The
                    // dialog is dismissed after either button.
                    mPresenter.collectDelete(item.getId());
                }
                customDialog.dismiss();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the presenter's data and the list, but only once a
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.getData();
            refresh();
        }
    }
    private void refresh() {
        // Skips the reload while the layout is already refreshing or loading. The check is made
        // when refresh() is called, not when the delayed task runs, so two calls within 400 ms can
        // both post autoRefresh.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // Handler() binds to the calling thread's Looper, so autoRefresh runs on that thread 400
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 400);
    }
    @Override
    protected CollectionListPresenter createPresenter() {
        return new CollectionListPresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Only true starts a reload; false is ignored.
        if(refresh){
            refresh();
        }
    }
}
