/*
 * Screen that lists the products of one category, read from the "categoryId" and "title" intent
 * extras, with a horizontal bar of three sort tabs above a vertical list. Tapping a tab schedules
 * a reload through the smart refresh layout and rebuilds the tabs. It records the chosen tab in
 * typeId and counts repeat taps for each sort tab. When the reload runs, getContentList turns
 * typeId and the tap count modulo 3 into the sort flags sent to the presenter. Tapping a list item
 * opens the product detail screen for that item's id.
 */
package com.brataza.ui.igo.main_haohuo.activity;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentHhListBinding;
import com.brataza.ui.adapter.ShopContentListAdapter;
import com.brataza.ui.igo.main_shop.activity.IgoShopDetailsActivity;
import com.brataza.ui.igo.main_shop.adapter.TitlePageAdapter;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.request.HHListContract;
import com.brataza.ui.request.HHListPresenter;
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
 * 爆款类型列表
 */
public class HHListActivity extends MVPViewBindingBaseActivity<FragmentHhListBinding, HHListPresenter> implements HHListContract.View {

    /**
     * Passed to both the list adapter and initSimpleSmartRefreshLayout, so the two share this one
     * list instance.
     */
    List<MainShopKillListBean> shopList = new ArrayList<>();
    List<NewsTitleBean> titleList = new ArrayList<>();
    private ShopContentListAdapter myListAdapter;
    private TitlePageAdapter myTitleAdapter;
    private int sort1;
    private int sort2;
    /**
     * Counts taps on the "开奖进度" and "参与名额" tabs. The counts only ever increase and are read modulo
     * 3, so each tab cycles through the states 1, 2, 0.
     */
    private int sort1TapCount;
    private int sort2TapCount;



    @Override
    protected HHListPresenter createPresenter() {
        return new HHListPresenter(this,this,this);
    }

    @Override
    protected FragmentHhListBinding bindView() {
        return FragmentHhListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Observable<List> getContentList(int page, int pageSize) {
        if (mPresenter != null) {
            // Example for tab 2: after one tap, sort2 is 1 and the last argument is 1. After two
            // taps, sort2 is 0 and the last argument stays 1. After three taps, both are 0. Tab 1
            // sends sort1 = 1 only in state 1, so its state 2 sends the same flags as state 0.
            if (typeId == 1 && sort1TapCount%3 == 1){
                sort1 = 1;
            }else{
                sort1  = 0;
            }
            if (typeId == 2 && sort2TapCount%3 == 1){
                sort2 = 1;
            }else{
                sort2 = 0;
            }
            return mPresenter.getContentList(page, pageSize,sort1,sort2, typeId == 2 && sort2TapCount%3 != 0 ? 1 : 0);
        }
        // Without a presenter, this returns an Observable that never emits or terminates, so a
        // subscriber simply waits.
        return new Observable<List>() {
            @Override
            protected void subscribeActual(Observer<? super List> observer) {

            }
        };
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);
        myListAdapter = new ShopContentListAdapter(shopList, this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean item) {
                if (item != null) {
                    // Null items are ignored. The detail screen receives the item id under the
                    // "id" extra.
                    startActivity(getStartIntent().putExtra("id", item.getId()), IgoShopDetailsActivity.class);
                }
            }
        });
        //列表加载更多
        LinearLayoutManager manager = new LinearLayoutManager(InnerManager.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvContentList.setLayoutManager(manager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(
                ScreenUtil.dip2px(InnerManager.getContext(), 0),
                ScreenUtil.dip2px(InnerManager.getContext(), 8)));
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter, shopList);
        refresh();

        //加载顶部类型列表
        myTitleAdapter = new TitlePageAdapter(titleList, this);
        myTitleAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<NewsTitleBean>() {
            @Override
            public void onItemClicked(int position, NewsTitleBean item) {
                // refresh only posts the load 400 ms later, so setCheckListDate has already
                // updated typeId and the tap counts before getContentList reads them.
                refresh();
                setCheckListDate(item.getId());
            }
        });
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(InnerManager.getContext());
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.rvContent.setLayoutManager(titleLayoutManager);
        mBinding.rvContent.setAdapter(myTitleAdapter);
        // Id 0 selects the default tab and leaves both tap counts unchanged.
        setCheckListDate(0);
        mBinding.ttvTitle.setTitle(getNameTitle());
    }

    private int typeId;//上次排序的类型ID
    /**
     * 重建顶部排序类型列表，再次选中的排序类型切换其排序状态
     */
    private void setCheckListDate(int id) {
        List<NewsTitleBean> list = new ArrayList<>();
        NewsTitleBean ntb1 = new NewsTitleBean();
        ntb1.setSelect(id==0);
        ntb1.setId(0);
        ntb1.setType(0);
        ntb1.setSubject("默认");
        list.add(ntb1);

        NewsTitleBean ntb2 = new NewsTitleBean();
        ntb2.setSelect(id==1);
        ntb2.setId(1);
        ntb2.setType(0);
        // Re-tapping the selected tab increments the count too. Switching to another tab does not
        // reset it, so coming back continues the cycle instead of restarting at 1.
        if (id==1){
            sort1TapCount++;
           ntb2.setPxType(sort1TapCount%3);
        }else{
            ntb2.setPxType(0);
        }
        ntb2.setSubject("开奖进度");
        list.add(ntb2);

        NewsTitleBean ntb3 = new NewsTitleBean();
        ntb3.setSelect(id==2);
        ntb3.setId(2);
        ntb3.setType(1);
        if (id==2){
            sort2TapCount++;
            ntb3.setPxType(sort2TapCount%3);
        }else{
            ntb3.setPxType(0);
        }
        ntb3.setSubject("参与名额");
        list.add(ntb3);

        typeId = id;

        myTitleAdapter.setList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            refresh();
        }
    }

    private void refresh() {
        // Returns early when the layout is already refreshing or loading, so a tab tap during a
        // load changes the tabs but schedules no further load.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 200 * 2);
    }

    @Override
    public String getId() {
        // Category id supplied by the starting intent, exposed to the presenter through the
        // contract.
        return getIntent().getStringExtra("categoryId");
    }

    @Override
    public String getNameTitle() {
        // Also used as the text of the title bar in onViewBound.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void setDate(HaoHuoBean bean) {

    }
}
