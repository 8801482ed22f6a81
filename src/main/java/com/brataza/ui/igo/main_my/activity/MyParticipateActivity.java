/*
 * Shows the user's participation records as a paged list under two tabs: id 2, labelled "我参与的" and
 * selected first, and id 1, labelled "我的奖品". The selected tab id is held in selectedTabId and
 * passed to the presenter each time getContentList asks for a page, so one list and one adapter
 * serve both tabs. setMyTitleList builds the tabs on its first call and only relabels and
 * re-selects them after that. Every call to it ends the current refresh and schedules a new one,
 * which reloads the list for the current tab.
 */
package com.brataza.ui.igo.main_my.activity;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentMyParticpateBinding;
import com.brataza.ui.igo.main_my.adapter.MyParticipateListAdapter;
import com.brataza.ui.igo.main_my.request.MyParticipatePresenter;
import com.brataza.ui.igo.main_my.request.MyParticpateContract;
import com.brataza.ui.igo.main_shop.adapter.TitlePageAdapter;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.brataza.zwyt.bean.NewsTitleBean;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的参与列表
 */
public class MyParticipateActivity extends MVPViewBindingBaseActivity<FragmentMyParticpateBinding, MyParticipatePresenter> implements MyParticpateContract.View {

    private String queryName = "";
    private MyParticipateListAdapter myListAdapter;
    private TitlePageAdapter myTitleAdapter;

    private List<NewsTitleBean> myTitleList = new ArrayList<>();
    /**
     * Starts at 2 to match the tab that setMyTitleList builds as selected and the setTypeId(2)
     * call in onViewBound.
     */
    private int selectedTabId = 2;

    /**
     * This same list instance is given to both the list adapter and initSimpleSmartRefreshLayout,
     * so both work on one set of rows.
     */
    List<MainShopKillListBean> shopList = new ArrayList<>();

    @Override
    protected MyParticipatePresenter createPresenter() {
        return new MyParticipatePresenter(this, this, this);
    }

    @Override
    protected FragmentMyParticpateBinding bindView() {
        return FragmentMyParticpateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Observable<List> getContentList(int pageIndex, int pageSize) {
        // With a presenter, every page request carries the current selectedTabId, so switching
        // tabs changes what the next load fetches.
        if (mPresenter != null) {
            return mPresenter.getContentList(pageIndex, pageSize, selectedTabId);
        } else {
            return new Observable<List>() {
                @Override
                protected void subscribeActual(Observer<? super List> observer) {
                    // 没有presenter时不发出数据，只结束刷新
                    baseSrl.finishRefresh();
                }
            };
        }
    }

    @Override
    protected void onViewBound() {
        getContentView(MyParticipateActivity.this).setFitsSystemWindows(false);
        myTitleAdapter = new TitlePageAdapter(myTitleList, MyParticipateActivity.this);
        myTitleAdapter.setXzColor(R.color.white);
        myTitleAdapter.setWxzColor(R.color.white_60);
        myTitleAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<NewsTitleBean>() {
            @Override
            public void onItemClicked(int pos, NewsTitleBean item) {
                // The tapped tab's id is stored first, because setBtnSelect and the list load that
                // follows both read selectedTabId.
                if (item != null) {
                    selectedTabId = item.getId();
                    myListAdapter.setTypeId(item.getId());
                    // The tab list is already filled at this point, so the else branch runs. num1
                    // and num3 are -1, so both tabs get back their default labels. setBtnSelect
                    // then moves the highlight to the tapped tab, and a reload is scheduled.
                    setMyTitleList(-1, 0, -1);
                }
            }
        });
        // Tabs sit in a three-column staggered grid. The item animator is turned off, so the
        // setList calls that follow each tab change redraw the tabs without change animations.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mBinding.rvTitle.setLayoutManager(staggeredGridLayoutManager);
        mBinding.rvTitle.setItemAnimator(null);
        mBinding.rvTitle.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 10), ScreenUtil.dip2px(this, 16)));
        mBinding.rvTitle.setAdapter(myTitleAdapter);

        myListAdapter = new MyParticipateListAdapter(shopList, MyParticipateActivity.this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int pos, MainShopKillListBean item) {
                if (item != null) {
                    // The record id goes in the "id" extra, which is the extra
                    // MyParticipateDetailsActivity.getId reads.
                    startActivity(getStartIntent().putExtra("id", item.getId()), MyParticipateDetailsActivity.class);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InnerManager.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvContentList.setLayoutManager(linearLayoutManager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(InnerManager.getContext(), 0), ScreenUtil.dip2px(InnerManager.getContext(), 12)));
        // The refresh layout is tied to the adapter and to shopList, the list that loaded pages
        // are written into.
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter, shopList);
        // myTitleList is still empty here, so this first call builds the two tabs.
        setMyTitleList(-1, -1, -1);
        myListAdapter.setTypeId(2);
    }

    private void refresh() {
        // If a refresh or load is already in progress, the call is dropped, so two refreshes never
        // overlap.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // autoRefresh runs 400 ms later on this thread's Handler, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The running refresh is ended before refresh() is called. refresh() still skips the
            // reload if the layout has not yet gone back to RefreshState.None.
            baseSrl.finishRefresh();
            refresh();
        }
    }

    /**
     * num1 and num3 only relabel the tabs when they are positive. For example, num1 = 3 turns the
     * first tab into "未使用 3", and num3 = 2 turns the second tab into "已过期 2". Zero or a negative
     * value keeps the default label.
     */
    private void setMyTitleList(int num1, int num2, int num3) {
        String str1 = "我参与的";
        String str3 = "我的奖品";
        if (myTitleList.size() == 0) {
            NewsTitleBean myTitleBean = new NewsTitleBean();
            myTitleBean.setSelect(true);
            myTitleBean.setId(2);
            myTitleBean.setSubject(str1);
            myTitleList.add(myTitleBean);

            NewsTitleBean myTitleBean1 = new NewsTitleBean();
            myTitleBean1.setSelect(false);
            myTitleBean1.setId(1);
            myTitleBean1.setSubject(str3);
            myTitleList.add(myTitleBean1);
            myTitleAdapter.setList(myTitleList);
        } else {
            if (num1 > 0) {
                str1 = "未使用 " + num1;
            }
            if (num3 > 0) {
                str3 = "已过期 " + num3;
            }
            // Indexes 0 and 1 are the two tabs added on the first call, so the list always holds
            // both of them by this point.
            myTitleList.get(0).setSubject(str1);
            myTitleList.get(1).setSubject(str3);
            setBtnSelect(selectedTabId);
        }
        // Both branches end with a finished refresh and a scheduled reload.
        baseSrl.finishRefresh();
        refresh();
    }

    private void setBtnSelect(int type) {
        // Selects every tab whose id equals type and clears all the others. With ids 2 and 1
        // exactly one tab is selected, and an id that matches no tab leaves every tab cleared.
        for (int i = 0; i < myTitleList.size(); i++) {
            if (myTitleList.get(i).getId() == type) {
                myTitleList.get(i).setSelect(true);
            } else {
                myTitleList.get(i).setSelect(false);
            }
        }
        myTitleAdapter.setList(myTitleList);
    }
}
