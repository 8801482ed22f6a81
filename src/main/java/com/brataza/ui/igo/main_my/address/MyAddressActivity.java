/*
 * Lists the user's delivery addresses and, when opened with an "addressId" extra, lets a tap pick
 * one for that participation. Two presenters share this activity as their view. mPresenter loads
 * and deletes addresses. selectPresenter (MyAddressAddPresenter) sends the choice and closes the
 * screen on success. The add button forwards the same extra, so an address saved there is picked
 * for the same participation.
 */
package com.brataza.ui.igo.main_my.address;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityMyAddressBinding;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_my.request.MyAddressAddContract;
import com.brataza.ui.igo.main_my.request.MyAddressAddPresenter;
import com.brataza.ui.igo.main_my.request.MyAddressContract;
import com.brataza.ui.igo.main_my.request.MyAddressPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;

import java.util.List;

/**
 * 收货地址: the list, delete, add. Opened with "addressId" (a participation), a tap on an address
 * chooses it for that prize.
 */
public class MyAddressActivity extends MVPViewBindingBaseActivity<ActivityMyAddressBinding, MyAddressPresenter> implements MyAddressContract.View, MyAddressAddContract.View {

    private MyAddressListAdapter myListAdapter;
    /**
     * Kept apart from mPresenter because choosing goes through the add contract; it reads getId()
     * back from this activity when it builds its request.
     */
    private MyAddressAddPresenter selectPresenter;

    @Override
    protected MyAddressPresenter createPresenter() {
        return new MyAddressPresenter(this, this, this);
    }

    @Override
    protected ActivityMyAddressBinding bindView() {
        return ActivityMyAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        selectPresenter = new MyAddressAddPresenter(this, this, this);
        mBinding.ivBack.setOnClickListener(v -> finish());
        // Passes on this screen's extra, which may be null, so the add screen saves only or saves
        // and chooses, just as this screen would.
        mBinding.btnAdd.setOnClickListener(v -> startActivity(getStartIntent().putExtra("addressId", getId()), MyAddressAddActivity.class));
        myListAdapter = new MyAddressListAdapter(null, this);
        myListAdapter.setOnItemViewClickedListenr((position, item) -> {
            // Position -1 comes only from a row's delete control. A row tap while there is no
            // participation id does nothing.
            if (position == -1) {
                mPresenter.delete(item.getId());
            } else if (!TextUtils.isEmpty(getId())) {
                selectPresenter.addressSelect(item);
            }
        });
        mBinding.rvContentList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 0), ScreenUtil.dip2px(this, 8)));
        mBinding.rvContentList.setAdapter(myListAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getList();
    }

    @Override
    public void setList(List<MyAddressListBean> data) {
        myListAdapter.setList(data);
    }

    /**
     * The participation whose prize a tapped address is for; null when only managing addresses.
     */
    @Override
    public String getId() {
        return getIntent().getStringExtra("addressId");
    }
}
