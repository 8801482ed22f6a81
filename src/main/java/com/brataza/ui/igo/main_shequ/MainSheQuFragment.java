/*
 * Shows a community tab with a horizontal strip of category titles above a vertical list of post
 * rows, both filled with fixed GameBean data built in this class rather than from the presenter.
 * initData creates each adapter and wires its RecyclerView, then pushes that list's data at once
 * through setList. Each fill method therefore depends on its adapter already being assigned. The
 * SheQuPresenter is created with this fragment as its view, but setDate does nothing with what it
 * receives, so only the local data is shown. Click listeners are registered on both adapters, but
 * their bodies do nothing.
 */
package com.brataza.ui.igo.main_shequ;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brataza.base.BaseBindingFragment;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.FragmentCyMainTabShequBinding;
import com.brataza.ui.bean.GameBean;
import com.brataza.ui.igo.main_zjf.ZJFContentList1Adapter;
import com.brataza.ui.igo.main_zjf.ZJFTitleContentAdapter;
import com.brataza.ui.igo.main_zjf.bean.ZJFGameBean;
import com.brataza.ui.request.SheQuContract;
import com.brataza.ui.request.SheQuPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainSheQuFragment extends BaseBindingFragment<FragmentCyMainTabShequBinding, SheQuPresenter> implements SheQuContract.View {

    private ZJFTitleContentAdapter myAdapter;
    private ZJFContentList1Adapter myListAdapter;
    private SQContentList1Adapter myList2Adapter;
    private String gameUrl = "https://www.app.example/pages/bridge/bridge";
    /**
     * Both adapters start with this list; SQContentList1Adapter.setList replaces its reference, so
     * the later fill for that adapter does not write into this list.
     */
    private List<GameBean> shopList = new ArrayList<>();


    public static void start(NavController controller) {
    }

    @Override
    public FragmentCyMainTabShequBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCyMainTabShequBinding.inflate(inflater);
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void initData() {
        myAdapter = new ZJFTitleContentAdapter(shopList, getContext());
        myAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<GameBean>() {
            @Override
            public void onItemClicked(int position, GameBean item) {
            }
        });
        // A span count of 1 with HORIZONTAL orientation puts all titles in one row that scrolls
        // sideways.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mBinding.rvContent.setLayoutManager(manager);
        // With no item animator, setList redraws rows without change animations.
        mBinding.rvContent.setItemAnimator(null);
        mBinding.rvContent.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(getContext(), 16), ScreenUtil.dip2px(getContext(), 0)));
        mBinding.rvContent.setAdapter(myAdapter);

        // Must come after myAdapter is assigned above, because it calls myAdapter.setList; moving
        // it earlier would throw a NullPointerException.
        setCheckListDate();



        myList2Adapter = new SQContentList1Adapter(shopList, getContext());
        myList2Adapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<GameBean>() {
            @Override
            public void onItemClicked(int position, GameBean item) {
            }
        });
        mBinding.rvContentList2.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvContentList2.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(getActivity(), 0), ScreenUtil.dip2px(getActivity(), 16)));
        mBinding.rvContentList2.setAdapter(myList2Adapter);
        // Same ordering rule as the title list: myList2Adapter must exist before its rows are
        // pushed.
        setList2Date();

    }

    /**
     * Builds five title beans in display order with only the title set, and hands the new list to
     * the title adapter in place of the starting list.
     */
    private void setCheckListDate() {
        List<GameBean> titles = new ArrayList<>();
        GameBean bean = new GameBean();
        bean.setTitle("全部");
        titles.add(bean);

        GameBean bean1 = new GameBean();
        bean1.setTitle("好文");
        titles.add(bean1);

        GameBean bean2 = new GameBean();
        bean2.setTitle("养机");
        titles.add(bean2);

        GameBean bean3 = new GameBean();
        bean3.setTitle("发现");
        titles.add(bean3);

        GameBean bean4 = new GameBean();
        bean4.setTitle("好物");
        titles.add(bean4);

        myAdapter.setList(titles);
    }

    /**
     * Builds four rows. Index 1 has go set, so SQContentList1Adapter draws it as an ad row.
     * Indexes 0, 2 and 3 are content rows with identical fields. Index 3 also gets a different
     * logo in the adapter purely because of its position.
     */
    private void setList2Date() {
        List<GameBean> rows = new ArrayList<>();
        GameBean bean = new GameBean();
        bean.setTitle("大揭秘！抽奖幸运码集中区！命中概率高达79.6%！换个速录快乐不断！");
        bean.setName("张三");
        bean.setDesc("16");
        bean.setBgPic("432");
        rows.add(bean);

        GameBean bean5 = new GameBean();
        bean5.setTitle("广告·点击查看");
        bean5.setGo(true);
        rows.add(bean5);


        GameBean bean2 = new GameBean();
        bean2.setTitle("大揭秘！抽奖幸运码集中区！命中概率高达79.6%！换个速录快乐不断！");
        bean2.setName("张三");
        bean2.setDesc("16");
        bean2.setBgPic("432");
        rows.add(bean2);

        GameBean bean3 = new GameBean();
        bean3.setTitle("大揭秘！抽奖幸运码集中区！命中概率高达79.6%！换个速录快乐不断！");
        bean3.setName("张三");
        bean3.setDesc("16");
        bean3.setBgPic("432");
        rows.add(bean3);

        myList2Adapter.setList(rows);

    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setDate(ZJFGameBean zjfGameBean) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Supplies the presenter, passing this fragment as the SheQuContract.View it reports back to.
     */
    @Override
    protected SheQuPresenter createPresenter() {
        return new SheQuPresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
