/*
 * Shows a vertical, pull-to-refresh list of shop items under a horizontal strip of three sort
 * tabs, and opens IgoShopDetailsActivity when an item is tapped. Tapping a tab stores its type in
 * postType, posts a delayed refresh, then rebuilds the tabs through setCheckListDate, which
 * updates typeId and the tap counters. getContentList turns those three fields into the
 * presenter's sort flags. Because the refresh is posted rather than run at once, setCheckListDate
 * finishes before any refresh starts. The screen title and the id come from the launching intent's
 * "title" and "id" extras.
 */
package com.brataza.ui.igo.main_shop.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentDhOrderListBinding;
import com.brataza.ui.App;
import com.brataza.ui.adapter.ShopContentListAdapter;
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

public class DHOrderActivity extends MVPViewBindingBaseActivity<FragmentDhOrderListBinding,
        HHListPresenter> implements HHListContract.View {
    private int sort1;
    private int sort2;
    /**
     * Type of the last tapped tab, 0 or 1 as assigned in setCheckListDate; it stays 0 until the
     * user taps a tab.
     */
    private int postType;
    /**
     * Tap counts for the second and third tabs; each count modulo 3 picks the sort phase that
     * getContentList turns into flags.
     */
    private int sort1TapCount;
    private int sort2TapCount;
    private ShopContentListAdapter myListAdapter;
    /**
     * Backing list shared by the item adapter and the refresh layout helper, so both see the same
     * rows.
     */
    List<MainShopKillListBean> shopList = new ArrayList<>();
    private int typeId; // 1 开奖进度 2 参与名额

    @Override
    protected HHListPresenter createPresenter() {
        return new HHListPresenter(this, this, this);
    }

    @Override
    protected FragmentDhOrderListBinding bindView() {
        return FragmentDhOrderListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Observable<List> getContentList(int pageNum, int pageSize) {
        if (mPresenter != null) {
            // Each flag is 0 or 1. For example, the first tap on the third tab gives typeId 2,
            // postType 1 and sort2TapCount 1, so the flags are 0, 1, 1. A second tap gives 0, 0,
            // 1, and a third gives 0, 0, 0. The first flag is 1 only when sort1TapCount is 1, 4, 7
            // and so on while the second tab is selected.
            return mPresenter.getContentList(pageNum, pageSize, typeId == 1 && sort1TapCount % 3 == 1 ? 1 : 0, typeId == 2 && sort2TapCount % 3 == 1 ? 1 : 0, postType == 1 && sort2TapCount % 3 != 0 ? 1 : 0);
        }
        // Without a presenter, this returns an Observable that never calls its observer, so no
        // page and no completion arrive.
        return new Observable<List>() {
            @Override
            protected void subscribeActual(Observer<? super List> observer) {
            }
        };
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.delActivity(App.AppMainName);
            }
        });
        myListAdapter = new ShopContentListAdapter(shopList, this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean node) {
                // A null item is ignored; otherwise its id goes to the details screen as the "id"
                // extra.
                if (node != null) {
                    startActivity(getStartIntent()
                            .putExtra("id", node.getId()), IgoShopDetailsActivity.class);
                }
            }
        });
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(InnerManager.getContext());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvContentList.setLayoutManager(listLayoutManager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(InnerManager.getContext(), 0), ScreenUtil.dip2px(InnerManager.getContext(), 8)));
        // Registers the adapter and shopList with the refresh layout before the first refresh is
        // posted.
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter, shopList);
        // Runs before myTitleAdapter exists. The posted refresh can only run after this method
        // returns, so the tab strip below is set up by then.
        refresh();
        myTitleAdapter = new TitlePageAdapter(titleList, this);
        myTitleAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<NewsTitleBean>() {
            @Override
            public void onItemClicked(int position, NewsTitleBean node) {
                // The refresh is posted rather than run at once, so setCheckListDate on the next
                // lines updates typeId and the tap counter before it starts.
                postType = node.getType();
                refresh();
                setCheckListDate(node.getId());
            }
        });
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(InnerManager.getContext());
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.rvContent.setLayoutManager(titleLayoutManager);
        mBinding.rvContent.setAdapter(myTitleAdapter);
        // Starts with the first tab selected and typeId 0, and leaves both counters unchanged.
        setCheckListDate(0);
        mBinding.ttvTitle.setTitle(getNameTitle());

    }

    /**
     * Rebuilds all three tabs on every call and marks only the one whose id matches as selected.
     * Tapping a sort tab again advances its counter, and pxType cycles 1, 2, 0. For example, the
     * third tap on tab 1 gives sort1TapCount 3 and pxType 0. Counters are never reset, so switching
     * away and back continues from the old count.
     */
    private void setCheckListDate(int id) {
        List<NewsTitleBean> list = new ArrayList<>();
        NewsTitleBean newsTitleBean = new NewsTitleBean();
        newsTitleBean.setSelect(id == 0);
        newsTitleBean.setId(0);
        newsTitleBean.setType(0);
        newsTitleBean.setSubject("默认");
        list.add(newsTitleBean);

        NewsTitleBean newsTitle1 = new NewsTitleBean();
        newsTitle1.setSelect(id == 1);
        newsTitle1.setId(1);
        newsTitle1.setType(0);
        if (id == 1) {
            sort1TapCount++;
            newsTitle1.setPxType(sort1TapCount % 3);
        } else {
            newsTitle1.setPxType(0);
        }
        newsTitle1.setSubject("开奖进度");
        list.add(newsTitle1);

        NewsTitleBean newsTitle2 = new NewsTitleBean();
        newsTitle2.setSelect(id == 2);
        newsTitle2.setId(2);
        newsTitle2.setType(1);
        if (id == 2) {
            sort2TapCount++;
            newsTitle2.setPxType(sort2TapCount % 3);
        } else {
            newsTitle2.setPxType(0);
        }
        newsTitle2.setSubject("参与名额");
        list.add(newsTitle2);
        this.typeId = id;
        // Replaces the adapter's list with the freshly built three tabs; titleList is only the
        // initial, empty list.
        myTitleAdapter.setList(list);
    }

    /**
     * Created in onViewBound; setCheckListDate dereferences it, so it must not run before then.
     */
    private TitlePageAdapter myTitleAdapter;
    List<NewsTitleBean> titleList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, using whatever tab state is current.
        if (mPresenter != null) {
            refresh();
        }
    }

    private void refresh() {
        // Skips the call while the layout is already refreshing or loading, so repeated triggers
        // do not stack.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // Handler() binds to the calling thread's looper, so autoRefresh runs on that thread about
        // 400 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 400);
    }


    @Override
    public void setDate(HaoHuoBean bean) {
    }


    @Override
    public String getId() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public String getNameTitle() {

        return getIntent().getStringExtra("title");
    }


}
