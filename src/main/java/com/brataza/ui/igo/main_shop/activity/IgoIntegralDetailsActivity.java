/*
 * Shows one points-exchange item: its image, round and rate figures, a grid of its codes, optional
 * HTML sections and, in one entry mode, a countdown. Each onResume asks the presenter for the
 * details, and setData and setGoodsDate, the contract's view callbacks, fill the screen from the
 * results. setData also stores the item in msVo and its id in shopId, which the exchange button
 * and dialog read, so nothing can be submitted before a load. The code grid shows at most 12 codes
 * until the toggle swaps in the full list. One CountDownTimer field is shared by startCountdown
 * and onDestroy.
 */
package com.brataza.ui.igo.main_shop.activity;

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
import com.brataza.ui.request.IgoIntegralDetailsPresenter;
import com.brataza.ui.request.IgoShopDetailsContract;
import com.brataza.utils.ScreenUtil;
import com.brataza.utils.dialog.ExchangeDialog;
import com.brataza.zwyt.GridDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 积分兑换
 */
public class IgoIntegralDetailsActivity extends MVPViewBindingBaseActivity<FragmentIgoShopDetailsBinding, IgoIntegralDetailsPresenter> implements IgoShopDetailsContract.View {
    /**
     * The last item passed to setData; the exchange button reads its points figures.
     */
    private MainShopKillListBean msVo;
    /**
     * codeList is what the grid shows while collapsed, either the first 12 codes or all of them.
     * zcList is the full list. setData replaces both.
     */
    private List<ShopDetailsListCodeBean> codeList = new ArrayList<>();
    private List<ShopDetailsListCodeBean> zcList = new ArrayList<>();
    private CodePageAdapter myListAdapter;
    /**
     * Sent with every exchange submission; it stays empty until setData runs.
     */
    private String shopId = "";      //商品id


    @Override
    protected IgoIntegralDetailsPresenter createPresenter() {
        return new IgoIntegralDetailsPresenter(this, this, this);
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
        getContentView(this).setFitsSystemWindows(false);
        mBinding.llZwxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's visible label serves as its state. Any other label text, such as
                // the one set when there are no codes, makes the click do nothing.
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
                // msVo is assigned only in setData: nothing can be exchanged before the details
                // have loaded.
                if (msVo == null) return;
                showExchangeDialog(msVo.getIntegral(), msVo.getTotalIntegral(), msVo.getResidueNum());
            }
        });
        myListAdapter = new CodePageAdapter(codeList, this);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<ShopDetailsListCodeBean>() {
            @Override
            public void onItemClicked(int position, ShopDetailsListCodeBean node) {

            }
        });
        // Four columns, so the collapsed 12 codes fill exactly three rows.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mBinding.rvContentList3.setLayoutManager(gridLayoutManager);
        // Removing the item animator makes swapping between the short and full lists redraw
        // without item animations.
        mBinding.rvContentList3.setItemAnimator(null);
        mBinding.rvContentList3.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(IgoIntegralDetailsActivity.this, 16), ScreenUtil.dip2px(IgoIntegralDetailsActivity.this, 16)));
        mBinding.rvContentList3.setAdapter(myListAdapter);

        mBinding.tvTitleSpxq.setText("积分说明");
        mBinding.ivBtn2.setVisibility(View.GONE);
        mBinding.ivBtn1.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures, for example after returning from an
        // exchange.
        if (mPresenter != null) {
            mPresenter.getHomeDetails();
        }
    }


    @Override
    public String getId() {
        // Reads the "integralId" extra, not the "id" extra used by the list screen.
        return getIntent().getStringExtra("integralId");
    }

    @Override
    public String getInletType() {
        return getIntent().getStringExtra("inletType");
    }

    @Override
    public long getTime() {
        // Read as an int extra, defaulting to 0, and widened to long; setGoodsDate shows the
        // countdown only when it is 2.
        return getIntent().getIntExtra("time", 0);
    }

    @Override
    public void setData(MainShopKillListBean node) {
        this.msVo = node;
        shopId = node.getId();
        Glide.with(this).load(node.getImageUrl()).centerInside().into(mBinding.ivDetailsBg);
        mBinding.tvSubject.setText(node.getGoodsName());
        mBinding.tvLunci.setText("活动轮次：第" + node.getTurnsNum() + "（" + "共 " + node.getTotalTurns() + " 轮）");
        mBinding.tvLunciMe.setText(" 每轮获得名额：" + node.getWinners());
        mBinding.tvUserNum.setText(" 开奖条件：满" + node.getCondNum() + "幸运码即可开奖");
        // With a maximum of 100, the rate is shown as a percentage of the bar.
        mBinding.pbRate.setMax(100);
        mBinding.pbRate.setProgress(node.getRate());
        mBinding.pbRate.setProgressDrawable(getDrawable(R.drawable.progressbar1));
        // Rates above 50 give a white label and rates of 50 or less give main_red; for example, 51
        // is white and 50 is red.
        if (node.getRate() > 50) {
            mBinding.tvRateNum.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBinding.tvRateNum.setTextColor(getResources().getColor(R.color.main_red));
        }
        mBinding.tvRateNum.setText(node.getRate() + "%");

        if (node.getCodeList() != null && node.getCodeList().size() > 0) {
            mBinding.rvContentList3.setVisibility(View.VISIBLE);
            mBinding.ivGengduo.setVisibility(View.VISIBLE);
            codeList.clear();
            zcList = node.getCodeList();
            // For example, 20 codes leave codeList with the first 12, show the toggle with its
            // expand label, and put 20 in the count text.
            if (zcList.size() > 12) { // 大于十二条数据显示查看更多
                List<ShopDetailsListCodeBean> zcList1 = new ArrayList<>();
                // The loop walks every index but keeps only indices 0 to 11.
                for (int i = 0; i < zcList.size(); i++) {
                    if (i < 12) {  //只取前十二条数据
                        zcList1.add(zcList.get(i));
                    }
                }
                codeList = zcList1;
                mBinding.llZwxx.setVisibility(View.VISIBLE);
                mBinding.tvZwxx.setText("查看更多");
            } else {
                // For 12 or fewer codes, the whole list is shown and the toggle is hidden.
                codeList = node.getCodeList();
                mBinding.llZwxx.setVisibility(View.GONE);
            }
            mBinding.tvListTitleNum.setText("（共 " + node.getCodeList().size() + "个）");
            myListAdapter.setList(codeList);
        } else {
            // A null or empty code list hides the grid and its icon and only changes the toggle's
            // label. llZwxx keeps whatever visibility it had.
            mBinding.rvContentList3.setVisibility(View.GONE);
            mBinding.ivGengduo.setVisibility(View.GONE);
            mBinding.tvZwxx.setText("无兑换结果");
        }

        // TextUtils.isEmpty is true for both null and "", so missing details hide cl4 rather than
        // render nothing.
        if (TextUtils.isEmpty(node.getDetails())) {
            mBinding.cl4.setVisibility(View.GONE);
        } else {
            mBinding.cl4.setVisibility(View.VISIBLE);
            AccountUtils.setHtmlView(mBinding.tvHtml, node.getDetails());
        }
        if (TextUtils.isEmpty(node.getService())) {
            mBinding.cl5.setVisibility(View.GONE);

        } else {
            mBinding.cl5.setVisibility(View.VISIBLE);
            AccountUtils.setHtmlView(mBinding.tvHtml1, node.getService());
        }
        mBinding.clLogin.setVisibility(View.VISIBLE);
        // An addText of 0 picks the first-exchange label; any other value picks the continue
        // label.
        mBinding.tvBtn.setText(node.getAddText() == 0 ? "立即兑换幸运码" : "继续兑换幸运码");
    }

    @Override
    public void setGoodsDate(MainShopBean node) {
        // Without kill data or its item list, the countdown block is hidden and the time is never
        // parsed.
        if (node.getKill() == null || node.getKill().getItemList() == null) {
            mBinding.clTimeKj.setVisibility(View.GONE);
            return;
        }
        if (getTime() == 2) {
            mBinding.clTimeKj.setVisibility(View.VISIBLE);
            try {
                long nowTime = 0;
                long remainingTime = 0;
                // A non-numeric time throws, is caught and printed, and the block stays visible
                // without a timer.
                nowTime = Long.parseLong(node.getKill().getNowTime());//当前时间
                remainingTime = Long.parseLong(node.getKill().getEndTime()) - nowTime;  //开奖
                // The difference is passed to the timer as milliseconds. For example, an end of
                // 1,000,000 and a now of 940,000 give 60,000, a one-minute countdown. Zero or less
                // hides the block.
                if (remainingTime > 0) {
                    startCountdown(remainingTime);
                } else {
                    mBinding.clTimeKj.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBinding.clTimeKj.setVisibility(View.GONE);
        }
    }

    /**
     * Holds at most one running timer, so startCountdown and onDestroy can cancel the one in use.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks so they no longer write to this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Each call restarts the countdown from its remaining time; an earlier timer is cancelled.
     */
    private void startCountdown(long remainingTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With a 1000 ms interval, onTick fires about once a second until remainingTime runs out.
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each unit wraps within the next larger one. For example, 90,061,000 ms shows
                // 1 day, 1 hour, 1 minute and 1 second.
                int day = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                int hour = (int) TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                int minute = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                mBinding.tvTian.setText(day + "");
                mBinding.tvShi.setText(hour + "");
                mBinding.tvFen.setText(minute + "");
                mBinding.tvMiao.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                // Only cancels the timer and leaves the last values shown in the day, hour, minute
                // and second fields as they are.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        };
        countDownTimer.start();
    }

    private void showExchangeDialog(int integral, long totalIntegral, long residueNum) {
        // Passes the item's points figures to the dialog. On confirm, the presenter receives
        // shopId and the quantity chosen in the dialog. The dialog is dismissed whether or not the
        // user confirmed.
        ExchangeDialog.showDialog(this, integral, totalIntegral, residueNum,
                new ExchangeDialog.OnButtonClicked() {
                    @Override
                    public void onClicked(boolean isOk, ExchangeDialog dialog) {
                        if (isOk) {
                            mPresenter.pointsSubmit(shopId, dialog.getPostNum());
                        }
                        dialog.dismiss();
                    }
                });
    }

}
