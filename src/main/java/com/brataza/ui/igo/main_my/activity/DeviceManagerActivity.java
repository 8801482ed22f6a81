/*
 * Lists the devices logged into the current account under a header with the user's avatar and
 * nickname. Each resume calls the presenter's start. Results arrive through setList, which moves
 * the current device to the top and switches between the list and an empty-state view. deviceList
 * is handed to the adapter once in onViewBound, and later data replaces it through the adapter's
 * setList.
 */
package com.brataza.ui.igo.main_my.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentCyMineDeviceManagerBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.DeviceManagerBean;
import com.brataza.ui.igo.main_my.adapter.DeviceManagerAdapter;
import com.brataza.ui.igo.main_my.request.DeviceManagerContract;
import com.brataza.ui.igo.main_my.request.DeviceManagerPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理界面
 */
public class DeviceManagerActivity extends MVPViewBindingBaseActivity<FragmentCyMineDeviceManagerBinding, DeviceManagerPresenter> implements DeviceManagerContract.View {


    @Override
    protected DeviceManagerPresenter createPresenter() {
        return new DeviceManagerPresenter(this,this,this);
    }

    @Override
    protected FragmentCyMineDeviceManagerBinding bindView() {
        return FragmentCyMineDeviceManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter!=null){
            mPresenter.start();
        }
    }

    @Override
    protected void onViewBound() {

        getContentView(this).setFitsSystemWindows(false);

        // centerInside scales the avatar down to fit the view without cropping it.
        Glide.with(this).load(AccountUtils.getAvatar()).centerInside().into(mBinding.ivAvatar);

        mBinding.tvName.setText(AccountUtils.getNickname());

        myAdapter = new DeviceManagerAdapter(deviceList, this);
        myAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<DeviceManagerBean>() {
            @Override
            public void onItemClicked(int position, DeviceManagerBean item) {

            }
        });

        // A staggered grid with one span behaves as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mBinding.rvContent.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, replacing the list redraws the rows without change animations.
        mBinding.rvContent.setItemAnimator(null);
        mBinding.rvContent.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 16), ScreenUtil.dip2px(this, 16)));
        mBinding.rvContent.setAdapter(myAdapter);

        // A view that fills psrl is added as its last child, painted in main_bg_color at 70%
        // opacity.
        LinearLayout overlayView=new LinearLayout(this);
        overlayView.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        overlayView.setAlpha(0.7f);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBinding.psrl.addView(overlayView,layoutParams);
    }

    List<DeviceManagerBean> deviceList = new ArrayList<>();
    private DeviceManagerAdapter myAdapter;

    @Override
    public void setList(List<DeviceManagerBean> list,int count) {

        // count is shown as given, independent of how many entries list actually holds.
        mBinding.tvHint.setText("以下是已登录设备（"+count+"）");

        // The empty-state view is shown first and swapped for the list only when list has at least
        // one entry. An empty list leaves the adapter's previous rows in place but hidden.
        mBinding.clDataNo.setVisibility(View.VISIBLE);
        mBinding.rvContent.setVisibility(View.GONE);
        if (list.size()>0){
            DeviceManagerBean bean=null;
            for (int i=0;i<list.size();i++){
                // The entry whose login id matches the current account is taken out and reinserted
                // at index 0. For example, with ids [5, 7, 9] and current id 7: i=1 removes 7,
                // leaving [5, 9]. The loop then ends, and the result is [7, 5, 9].
                if (AccountUtils.getLoginId() ==  list.get(i).getLoginId()){
                    bean = list.get(i);
                    // This changes the caller's list in place, and that same reordered list is
                    // what reaches the adapter.
                    list.remove(i);
                }
            }
            if (bean!=null){
                list.add(0,bean);
            }

            myAdapter.setList(list);
            mBinding.clDataNo.setVisibility(View.GONE);
            mBinding.rvContent.setVisibility(View.VISIBLE);
        }
    }
}
