/*
 * Lists the items of one themed special and opens the detail screen for a tapped item. Each
 * onResume calls getSpecial on the presenter, and setDate then fills the title, header image,
 * activity period and item list. getId and getNameTitle expose the "id" and "title" launch extras
 * through the contract. A tap passes the item id as "detailsId", the key that
 * HHSpecialDetailsActivity reads back in its getId.
 */
package com.brataza.ui.igo.main_haohuo.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentHhTitleListBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_haohuo.adapter.HHContentListAdapter;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.request.HHListContract;
import com.brataza.ui.request.HHListPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.utils.InnerManager;

import java.util.ArrayList;
import java.util.List;

public class HHTitleListActivity extends MVPViewBindingBaseActivity<FragmentHhTitleListBinding, HHListPresenter> implements HHListContract.View {

    /**
     * Backs the adapter only until setDate hands it the loaded item list.
     */
    List<MainShopKillListBean> shopList = new ArrayList<>();
    HHContentListAdapter myListAdapter;

    @Override
    protected HHListPresenter createPresenter() {
        return new HHListPresenter(HHTitleListActivity.this, HHTitleListActivity.this, HHTitleListActivity.this);
    }

    @Override
    protected FragmentHhTitleListBinding bindView() {
        return FragmentHhTitleListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);
        myListAdapter = new HHContentListAdapter(shopList, this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean obj) {

                if (obj != null) {
                    // The "detailsId" key must stay in step with getId in
                    // HHSpecialDetailsActivity, or the details screen loads with a null id.
                    startActivity(getStartIntent().putExtra("detailsId", obj.getId()), HHSpecialDetailsActivity.class);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(InnerManager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvContentList.setLayoutManager(layoutManager);
        mBinding.rvContentList.setAdapter(myListAdapter);
        // The decoration gets 0 dp and 8 dp, converted to pixels.
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(InnerManager.getContext(), 0), ScreenUtil.dip2px(InnerManager.getContext(), 8)));

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The list reloads every time the screen returns to the front.
            mPresenter.getSpecial();
        }
    }

    @Override
    public void setDate(HaoHuoBean shopVo) {
        if (shopVo != null) {
            mBinding.ttvTitle.setTitle(shopVo.getName());
            Glide.with(HHTitleListActivity.this).load(shopVo.getTopImgUrl()).centerInside().into(mBinding.ivDetailsBg);
            // The period shows only when both times are given. A non-numeric value throws
            // NumberFormatException, which nothing here catches.
            if (!TextUtils.isEmpty(shopVo.getBeginTime()) && !TextUtils.isEmpty(shopVo.getEndTime())) {
                long beginTime = Long.parseLong(shopVo.getBeginTime());
                long endTime = Long.parseLong(shopVo.getEndTime());
                // Both times are formatted as yyyy/MM/dd and joined with a tilde after a fixed
                // prefix.
                mBinding.tvListTitleNum.setText("活动时间：" + AccountUtils.LongToString(beginTime, "yyyy/MM/dd") + "~" + AccountUtils.LongToString(endTime, "yyyy/MM/dd"));
            }
            // A null or empty item list leaves the adapter's current list as it is, so entries
            // from an earlier load stay visible.
            if (shopVo.getItemList() != null && shopVo.getItemList().size() > 0) {
                myListAdapter.setList(shopVo.getItemList());
            }
        }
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
