/*
 * Shows one special item's details and lets the user exchange points for lucky codes. Each
 * onResume asks the presenter for details, and setData then fills the views, splits the code list
 * and starts a countdown to the end time. getId, getInletType and getTime expose the launch extras
 * through the contract. msVo and shopId are set in setData and read by the exchange button and its
 * dialog, so an exchange always targets the last loaded item. The code grid has two views, a slice
 * of the first eleven codes and the full list, switched by the toggle row.
 */
package com.brataza.ui.igo.main_haohuo.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentIgoShopDetailsBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.igo.main_shop.adapter.CodePageAdapter;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.igo.main_shop.bean.ShopDetailsListCodeBean;
import com.brataza.ui.request.HHSpecialDetailsPresenter;
import com.brataza.ui.request.IgoShopDetailsContract;
import com.brataza.utils.ScreenUtil;
import com.brataza.utils.dialog.ExchangeDialog;
import com.brataza.zwyt.GridDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HHSpecialDetailsActivity extends MVPViewBindingBaseActivity<FragmentIgoShopDetailsBinding, HHSpecialDetailsPresenter> implements IgoShopDetailsContract.View {


    /**
     * Only one timer is kept at a time: startCountdown cancels the previous one, and onDestroy
     * cancels the last one.
     */
    private CountDownTimer countDownTimer;

    /**
     * codeList is what the collapsed grid shows, and zcList is every code from the last setData;
     * setData replaces both references instead of refilling them, so the adapter is always handed
     * the new list through setList.
     */
    private List<ShopDetailsListCodeBean> codeList = new ArrayList<>();
    private List<ShopDetailsListCodeBean> zcList = new ArrayList<>();
    private CodePageAdapter myListAdapter;
    /**
     * Stays null until the first setData, which is what the exchange button checks.
     */
    private MainShopKillListBean msVo;
    /**
     * Set from the loaded item's id and sent with each exchange submit.
     */
    private String shopId = "";


    @Override
    protected HHSpecialDetailsPresenter createPresenter() {
        return new HHSpecialDetailsPresenter(HHSpecialDetailsActivity.this, HHSpecialDetailsActivity.this, HHSpecialDetailsActivity.this);
    }

    @Override
    protected FragmentIgoShopDetailsBinding bindView() {
        return FragmentIgoShopDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewBound() {
        // The root view does not pad itself for system bars.
        getContentView(this).setFitsSystemWindows(false);

        mBinding.llZwxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the toggle's only state, so the strings set in setData must
                // match these two exactly or clicks do nothing.
                if ("查看更多".equals(mBinding.tvZwxx.getText().toString())) {
                    mBinding.tvZwxx.setText("收起");
                    myListAdapter.setList(zcList);
                } else if ("收起".equals(mBinding.tvZwxx.getText().toString())) {
                    mBinding.tvZwxx.setText("查看更多");
                    myListAdapter.setList(codeList);
                }
            }
        });

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.clLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing can be exchanged before the details have loaded.
                if (msVo == null) return;
                showExchangeDialog(msVo.getIntegral(), msVo.getTotalIntegral(), msVo.getResidueNum());
            }
        });

        // Starts on the empty codeList; setData later swaps in real data through setList.
        myListAdapter = new CodePageAdapter(codeList, this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<ShopDetailsListCodeBean>() {
            @Override
            public void onItemClicked(int position, ShopDetailsListCodeBean obj) {
            }
        });

        // Four vertical columns; with no item animator, swapping between the short and full lists
        // redraws without change animations.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mBinding.rvContentList3.setLayoutManager(gridLayoutManager);
        mBinding.rvContentList3.setItemAnimator(null);
        // Both GridDecoration arguments are 16 dp converted to pixels for this screen.
        mBinding.rvContentList3.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 16), ScreenUtil.dip2px(this, 16)));
        mBinding.rvContentList3.setAdapter(myListAdapter);
        mBinding.ivBtn1.setVisibility(View.GONE);
        mBinding.ivBtn2.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Details reload every time the screen returns to the front, so setData and the
            // countdown run again with fresh values.
            mPresenter.getSpecialDetails();
        }
    }

    @Override
    public String getId() {
        return getIntent().getStringExtra("detailsId");
    }

    @Override
    public String getInletType() {
        return getIntent().getStringExtra("inletType");
    }

    @Override
    public long getTime() {
        // A missing "time" extra yields 0, widened from int to long.
        return getIntent().getIntExtra("time", 0);
    }

    @Override
    public void setData(MainShopKillListBean vo) {
        this.msVo = vo;
        shopId = vo.getId();
        Glide.with(HHSpecialDetailsActivity.this).load(vo.getImageUrl()).centerInside().into(mBinding.ivDetailsBg);
        mBinding.tvSubject.setText(vo.getGoodsName());
        // Round number, total rounds, winners per round and draw condition are composed into fixed
        // label texts.
        mBinding.tvLunci.setText("活动轮次：第" + vo.getTurnsNum() + "（共 " + vo.getTotalTurns() + " 轮）");
        mBinding.tvLunciMe.setText(" 每轮获得名额：" + vo.getWinners());
        mBinding.tvUserNum.setText(" 开奖条件：满" + vo.getCondNum() + "幸运码即可开奖");
        mBinding.pbRate.setMax(100);
        // The maximum is 100, so the rate is read as a percent; a rate of 73 fills 73 of 100.
        mBinding.pbRate.setProgress(vo.getRate());
        mBinding.pbRate.setProgressDrawable(getDrawable(R.drawable.progressbar1));//设置样式
        // A rate of 51 gets white text, while a rate of 50 or less gets red.
        if (vo.getRate() > 50) {
            mBinding.tvRateNum.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBinding.tvRateNum.setTextColor(getResources().getColor(R.color.main_red));
        }
        mBinding.tvRateNum.setText(vo.getRate() + "%");
        if (vo.getCodeList() != null && vo.getCodeList().size() > 0) {
            mBinding.rvContentList3.setVisibility(View.VISIBLE);
            mBinding.ivGengduo.setVisibility(View.VISIBLE);
            codeList.clear();

            zcList = vo.getCodeList();

            // With 15 codes, the loop keeps indices 0 to 10, so 11 codes show, the toggle appears
            // with the expand label, and the title reads 15. With exactly 11 codes, all show and
            // the toggle is hidden.
            if (zcList.size() > 11) {
                List<ShopDetailsListCodeBean> firstCodes = new ArrayList<>();
                for (int i = 0; i < zcList.size(); i++) {
                    if (i < 11) {
                        firstCodes.add(zcList.get(i));
                    }
                }
                codeList = firstCodes;
                mBinding.llZwxx.setVisibility(View.VISIBLE);
                mBinding.tvZwxx.setText("查看更多");

            } else {
                codeList = vo.getCodeList();
                mBinding.llZwxx.setVisibility(View.GONE);
            }
            // The count comes from the full list, not from the slice that is shown.
            mBinding.tvListTitleNum.setText("（共 " + vo.getCodeList().size() + "个）");
            myListAdapter.setList(codeList);
        } else {
            mBinding.rvContentList3.setVisibility(View.GONE);
            mBinding.ivGengduo.setVisibility(View.GONE);
            // With no codes, the toggle label becomes a no-result text that matches neither toggle
            // string, so clicking the row changes nothing; the row's visibility is not changed
            // here.
            mBinding.tvZwxx.setText("无兑换结果");
        }

        //有效时间
        long remainingTime = 0;
        long endTime = 0;
        long nowTime = 0;
        try {
            // Both times are numeric strings, and their difference is passed to CountDownTimer as
            // milliseconds: end 1000000 and now 400000 give a 600-second countdown. A null or
            // non-numeric value throws, and the catch skips the countdown and the colour settings.
            nowTime = Long.parseLong(vo.getNowTime());
            endTime = Long.parseLong(vo.getEndTime());
            remainingTime = endTime - nowTime;
            // When the end time is not after now, the timer block is hidden.
            if (remainingTime > 0) {
                mBinding.clTimeKj.setVisibility(View.VISIBLE);
                startCountdown(remainingTime);
            } else {
                mBinding.clTimeKj.setVisibility(View.GONE);
            }
            int color = getResources().getColor(R.color.main_red);
            mBinding.tvShi.setTextColor(color);
            mBinding.tvFen.setTextColor(color);
            mBinding.tvMiao.setTextColor(color);
            mBinding.tvTimeTitle.setTextColor(getResources().getColor(R.color.white));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The details and service sections each show only when their HTML text is non-empty.
        if (TextUtils.isEmpty(vo.getDetails())) {
            mBinding.cl4.setVisibility(View.GONE);
        } else {
            mBinding.cl4.setVisibility(View.VISIBLE);
            AccountUtils.setHtmlView(mBinding.tvHtml, vo.getDetails());
        }
        if (TextUtils.isEmpty(vo.getService())) {
            mBinding.cl5.setVisibility(View.GONE);
        } else {
            mBinding.cl5.setVisibility(View.VISIBLE);
            AccountUtils.setHtmlView(mBinding.tvHtml1, vo.getService());
        }
        // An addText of 0 selects the first-exchange label; any other value selects the continue
        // label.
        mBinding.tvBtn.setText(vo.getAddText() == 0 ? "立即兑换幸运码" : "继续兑换幸运码");
    }

    /**
     * Required by the contract; this screen leaves it empty.
     */
    @Override
    public void setGoodsDate(MainShopBean vo) {

    }

    /**
     * Each setData restarts the countdown from its remainingTime; an earlier timer is cancelled.
     */
    private void startCountdown(long remainingTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second until remainingTime runs out.
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For millisUntilFinished = 90061000, this gives 1 day, 1 hour, 1 minute and 1
                // second.
                int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                // Hours wrap at 24 and minutes and seconds at 60, because the larger units are
                // shown in their own fields.
                int hours = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                mBinding.tvTian.setText(days + "");
                mBinding.tvShi.setText(hours + "");
                mBinding.tvFen.setText(minutes + "");
                mBinding.tvMiao.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }

    /**
     * The dialog is fed the item's points values; on confirm it submits shopId with the quantity
     * from the dialog, and the dialog is dismissed in both cases.
     */
    private void showExchangeDialog(int integral, long totalIntegral, long residueNum) {
        ExchangeDialog.showDialog(this, integral, totalIntegral, residueNum, new ExchangeDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isPost, ExchangeDialog dialog) {
                if (isPost) {
                    mPresenter.specialSubmit(shopId, dialog.getPostNum());
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from writing to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}
