/*
 * The order id and the other intent extras reach IgoOrderDetailsPresenter through getId,
 * getInletType and getTime. onViewBound asks the presenter for the order, which comes back through
 * setData, and the user's addresses come back through setList. A tap on an address is passed on to
 * the presenter.
 */
package com.brataza.ui.igo.main_my.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityIgoOrderDetailsBinding;
import com.brataza.ui.igo.main_my.address.MyAddressListAdapter;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_my.request.IgoOrderDetailsContract;
import com.brataza.ui.igo.main_my.request.IgoOrderDetailsPresenter;
import com.brataza.ui.igo.main_shop.bean.IgoOrderDetailsBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A prize order ("orderId"): the goods, the winning code and its delivery address, chosen by a tap
 * on one of the user's addresses.
 */
public class IgoOrderDetailsActivity extends MVPViewBindingBaseActivity<ActivityIgoOrderDetailsBinding, IgoOrderDetailsPresenter> implements IgoOrderDetailsContract.View {

    private MyAddressListAdapter myListAdapter;

    @Override
    protected IgoOrderDetailsPresenter createPresenter() {
        return new IgoOrderDetailsPresenter(this, this, this);
    }

    @Override
    protected ActivityIgoOrderDetailsBinding bindView() {
        return ActivityIgoOrderDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        // Starts with no rows and no delete action; the addresses here are only for choosing.
        myListAdapter = new MyAddressListAdapter(null, this);
        myListAdapter.setShowDelete(false);
        // A tap hands the whole address bean to the presenter.
        myListAdapter.setOnItemViewClickedListenr((position, item) -> mPresenter.selectUserAddress(item));
        mBinding.rvAddressList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvAddressList.setAdapter(myListAdapter);
        mPresenter.getOrderDetails();
    }

    @Override
    public void setData(IgoOrderDetailsBean bean) {
        Glide.with(this).load(bean.getImageUrl()).centerInside().into(mBinding.ivLogo);
        mBinding.tvName.setText(bean.getGoodsName());
        mBinding.tvCode.setText("中奖幸运码：" + bean.getCode());
        // An empty userName means no address is set yet, so the screen asks for one below.
        // Otherwise it joins name, mobile, area and address, with area and address run together.
        if (TextUtils.isEmpty(bean.getUserName())) {
            mBinding.tvAddress.setText("收货地址：请在下方选择");
        } else {
            mBinding.tvAddress.setText("收货地址：" + bean.getUserName() + " " + bean.getMobile() + " " + bean.getArea() + bean.getAddress());
        }
    }

    @Override
    public void setList(List<MyAddressListBean> datas) {
        myListAdapter.setList(datas);
    }

    @Override
    public String getId() {
        return getIntent().getStringExtra("orderId");
    }

    @Override
    public String getInletType() {
        return getIntent().getStringExtra("inletType");
    }

    @Override
    public long getTime() {
        // A missing time extra gives 0; missing string extras give null.
        return getIntent().getLongExtra("time", 0L);
    }
}
