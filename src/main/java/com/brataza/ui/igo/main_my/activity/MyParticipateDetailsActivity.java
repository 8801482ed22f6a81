/*
 * Shows the details of one participation record. The record's "id", "inletType" and "time" intent
 * extras are exposed through the contract getters. setData fills the views and keeps the record
 * id. setList marks that the user has at least one address. Together these decide what the address
 * row does when tapped: it opens the address list or the add-address screen, and passes the record
 * id as "addressId".
 */
package com.brataza.ui.igo.main_my.activity;

import android.text.TextUtils;
import android.view.View;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentMyParticipateDetailsBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_my.address.MyAddressActivity;
import com.brataza.ui.igo.main_my.address.MyAddressAddActivity;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_my.request.MyParticpateDetailsPresenter;
import com.brataza.ui.igo.main_my.request.ParticpateDetailsContract;
import com.brataza.ui.igo.main_shop.adapter.CodePageAdapter;
import com.brataza.ui.igo.main_shop.bean.MainParticipatetBean;
import com.brataza.ui.igo.main_shop.bean.ShopDetailsListCodeBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyParticipateDetailsActivity extends MVPViewBindingBaseActivity<FragmentMyParticipateDetailsBinding, MyParticpateDetailsPresenter> implements ParticpateDetailsContract.View {

    private CodePageAdapter myListAdapter;
    private List<ShopDetailsListCodeBean> codeList = new ArrayList<>();

    /**
     * Stays empty until setData runs, so a tap on the address row before then passes an empty
     * "addressId".
     */
    private String chouJiangId = "";
    private String shopImageUrl = "";
    /**
     * Only setList sets this, and only to true; nothing in this class sets it back to false.
     */
    private boolean hasAddress = false;

    @Override
    protected MyParticpateDetailsPresenter createPresenter() {
        return new MyParticpateDetailsPresenter(this, this, this);
    }

    @Override
    protected FragmentMyParticipateDetailsBinding bindView() {
        return FragmentMyParticipateDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewBound() {
        getContentView(MyParticipateDetailsActivity.this).setFitsSystemWindows(false);
        mBinding.clLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBinding.cl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If at least one address has been received, the row opens the address list;
                // otherwise it opens the add-address form.
                if (hasAddress) {
                    startActivity(getStartIntent().putExtra("addressId", chouJiangId), MyAddressActivity.class);
                } else {
                    startActivity(getStartIntent().putExtra("addressId", chouJiangId), MyAddressAddActivity.class);
                }
            }
        });

        myListAdapter = new CodePageAdapter(codeList, MyParticipateDetailsActivity.this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<ShopDetailsListCodeBean>() {
            @Override
            public void onItemClicked(int pos, ShopDetailsListCodeBean item) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getId() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public String getInletType() {
        return getIntent().getStringExtra("inletType");
    }

    @Override
    public long getTime() {
        // Returns 0 when the "time" extra is missing.
        return getIntent().getLongExtra("time",0l);
    }

    @Override
    public void setData(MainParticipatetBean data) {
        // Kept for the address row's click handler.
        chouJiangId = data.getId();
        // Only the first image is shown. A null or empty list loads nothing into the logo view.
        if (data.getImageUrl() != null && data.getImageUrl().size() > 0) {
            Glide.with(MyParticipateDetailsActivity.this)
                    .load(data.getImageUrl().get(0)).centerInside()
                    .into(mBinding.ivLogo);
        }
        mBinding.tv1.setText(data.getGoodsName());
        // Shows the issue number as "第N期"; for example, num 5 becomes "第5期".
        mBinding.tv2.setText("第"+data.getNum()+"期");
        mBinding.tv4.setText(""+data.getId());
        // The lottery time is parsed as a long and formatted as "yyyy-MM-dd HH:mm:ss". A
        // non-numeric value throws NumberFormatException, and an empty value leaves tv6 unchanged.
        if (!TextUtils.isEmpty(data.getLotteryTime())) {
            String time = AccountUtils.LongToString(Long.parseLong(data.getLotteryTime()), "yyyy-MM-dd HH:mm:ss");
            mBinding.tv6.setText(time);
        }
        mBinding.tv8.setText(""+data.getNum());
        mBinding.tv10.setText(""+data.getCode());

        mBinding.tv12.setText(""+data.getDeliveryType());

        // The service section is hidden when the text is null or empty; otherwise the text is
        // shown as HTML.
        if (TextUtils.isEmpty(data.getService())) {
            mBinding.cl5.setVisibility(View.GONE);
        } else {
            mBinding.cl5.setVisibility(View.VISIBLE);
            AccountUtils.setHtmlView(mBinding.tvHtml1, data.getService());
        }

        if (data.isShowAdd()){
            mBinding.clLogin.setVisibility(View.VISIBLE);
            // A nonzero getAddText gives the "继续兑换幸运码" label; zero gives "立即兑换幸运码".
            mBinding.tvBtn.setText(data.getAddText()!=0?"继续兑换幸运码":"立即兑换幸运码");
        }else{
            mBinding.clLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void setList(List<MyAddressListBean> data) {
        // A null or empty list leaves hasAddress as it was.
        if (data != null && data.size() > 0) {
            hasAddress = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
