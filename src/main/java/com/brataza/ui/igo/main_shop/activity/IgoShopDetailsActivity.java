/*
 * Shows one goods round and lets the user exchange points for lucky codes and add or cancel the
 * collection. onViewBound wires the clicks and sets up a four-column staggered grid of codes.
 * onResume asks the presenter for the details each time the screen comes to the front, and setData
 * stores the bean in msVo and redraws every field. The id, inletType and time are read from the
 * launching intent.
 */
package com.brataza.ui.igo.main_shop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentIgoShopDetailsBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_shop.adapter.CodePageAdapter;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.igo.main_shop.bean.ShopDetailsListCodeBean;
import com.brataza.ui.request.IgoShopDetailsContract1;
import com.brataza.ui.request.IgoShopDetailsPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.utils.dialog.ExchangeDialog;
import com.brataza.zwyt.GridDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a home goods ("id"): progress, rounds and the caller's lucky codes; exchanging codes
 * enrols in the current round; iv_btn1 collects it, iv_btn2 takes the collection back.
 */
public class IgoShopDetailsActivity extends MVPViewBindingBaseActivity<FragmentIgoShopDetailsBinding, IgoShopDetailsPresenter> implements IgoShopDetailsContract1.View {
    /**
     * The last bean given to setData, null until the first one arrives; the exchange dialog reads
     * its price, points and remaining codes from it.
     */
    private MainShopKillListBean msVo;
    /**
     * Created empty in onViewBound and refilled by setData with each reply's codes.
     */
    private CodePageAdapter myListAdapter;

    @Override
    protected IgoShopDetailsPresenter createPresenter() {
        // This activity serves as the context, the view and the activity for the presenter.
        return new IgoShopDetailsPresenter(this, this, this);
    }

    @Override
    protected FragmentIgoShopDetailsBinding bindView() {
        return FragmentIgoShopDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        // With fitsSystemWindows off, the root view is not padded for the system bars, so the
        // content can draw beneath them.
        getContentView(this).setFitsSystemWindows(false);
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.clLogin.setOnClickListener(v -> {
            // Nothing can be exchanged before the details have loaded.
            if (msVo == null) return;
            // The dialog gets the code price, the user's points and the codes left; on confirm it
            // enrols with the count picked in the dialog, and either way the dialog is dismissed.
            ExchangeDialog.showDialog(this, msVo.getIntegral(), msVo.getTotalIntegral(), msVo.getResidueNum(), (isPost, dialog) -> {
                if (isPost) {
                    mPresenter.lotteryEnroll(getId(), dialog.getPostNum());
                }
                dialog.dismiss();
            });
        });
        // Both buttons send the intent id; setCollectType shows only one of them, so only the
        // matching action can be tapped.
        mBinding.ivBtn1.setOnClickListener(v -> mPresenter.collectAdd(getId()));
        mBinding.ivBtn2.setOnClickListener(v -> mPresenter.collectCancel(getId()));
        mBinding.ivGengduo.setVisibility(View.GONE);

        myListAdapter = new CodePageAdapter(new ArrayList<>(), this);
        // Vertical grid with four columns, so codes fill left to right in rows of four.
        mBinding.rvContentList3.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mBinding.rvContentList3.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 16), ScreenUtil.dip2px(this, 16)));
        mBinding.rvContentList3.setAdapter(myListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, not just the first, so progress, codes and collection
        // state are current whenever the screen returns.
        mPresenter.getHomeDetails();
    }

    @Override
    public String getId() {
        // Null when the launcher passed no id.
        return getIntent().getStringExtra("id");
    }

    @Override
    public String getInletType() {
        return getIntent().getStringExtra("inletType");
    }

    @Override
    public long getTime() {
        // Read with getIntExtra, so the extra must be stored as an int; if it is absent the result
        // is 0.
        return getIntent().getIntExtra("time", 0);
    }

    @Override
    public void setData(MainShopKillListBean vo) {
        msVo = vo;
        Glide.with(this).load(vo.getImageUrl()).centerInside().into(mBinding.ivDetailsBg);
        mBinding.tvSubject.setText(vo.getGoodsName());
        // The round line shows the current and total rounds, e.g. turnsNum 3 and totalTurns 10
        // give round 3 of 10.
        mBinding.tvLunci.setText("活动轮次：第" + vo.getTurnsNum() + "（共 " + vo.getTotalTurns() + " 轮）");
        mBinding.tvLunciMe.setText(" 每轮获得名额：" + vo.getWinners());
        mBinding.tvUserNum.setText(" 开奖条件：满" + vo.getCondNum() + "幸运码即可开奖");
        mBinding.pbRate.setProgress(vo.getRate());
        // A rate of 51 or more turns the label white, while 50 or less keeps it main_red; e.g. 50
        // stays red.
        mBinding.tvRateNum.setTextColor(getResources().getColor(vo.getRate() > 50 ? R.color.white : R.color.main_red));
        mBinding.tvRateNum.setText(vo.getRate() + "%");

        // A null code list counts as empty, so the count reads 0 and the empty-state view llZwxx
        // appears.
        List<ShopDetailsListCodeBean> codes = vo.getCodeList() == null ? new ArrayList<>() : vo.getCodeList();
        myListAdapter.setList(codes);
        mBinding.tvListTitleNum.setText("（共 " + codes.size() + "个）");
        mBinding.llZwxx.setVisibility(codes.isEmpty() ? View.VISIBLE : View.GONE);

        // Each HTML section is hidden when its text is null or empty.
        setHtml(mBinding.cl4, mBinding.tvHtml, vo.getDetails());
        setHtml(mBinding.cl5, mBinding.tvHtml1, vo.getService());
        // addText 0 picks the first-exchange label; any other value picks the continue label.
        mBinding.tvBtn.setText(vo.getAddText() == 0 ? "立即兑换幸运码" : "继续兑换幸运码");
        setCollectType(vo.getCollect());
    }

    /**
     * Renders html into tv through AccountUtils.setHtmlView only when it is non-empty; otherwise
     * tv keeps its earlier text inside the hidden box.
     */
    private void setHtml(View box, TextView tv, String html) {
        box.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(html)) {
            AccountUtils.setHtmlView(tv, html);
        }
    }

    @Override
    public void setGoodsDate(MainShopBean data) {

    }

    /**
     * A value of 1 shows ivBtn2 (cancel) and hides ivBtn1 (add); any other value does the reverse.
     */
    @Override
    public void setCollectType(int i) {
        mBinding.ivBtn1.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
        mBinding.ivBtn2.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }
}
