/*
 * Login state is read from AccountUtils.getToken each time loadData runs: on resume, when the
 * fragment is shown again, and on a Refresh message from the default EventBus. Logged in, it asks
 * MainWoDePresenter for profile and equity data, which come back through setMineData and
 * setQYData. Logged out, it clears those views instead. setPages keeps the order and collection
 * pages only while a token exists.
 */
package com.brataza.ui.igo.main_my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brataza.base.BaseBindingFragment;
import com.brataza.databinding.FragmentMainWodeBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.bean.MineBean;
import com.brataza.ui.igo.main_my.activity.ExchangeListActivity;
import com.brataza.ui.igo.main_my.activity.ExchangeManagementActivity;
import com.brataza.ui.igo.main_my.activity.GiveListActivity;
import com.brataza.ui.igo.main_my.activity.MyParticipateActivity;
import com.brataza.ui.igo.main_my.activity.MySettingActivity;
import com.brataza.ui.igo.main_my.request.MainWoDeContract;
import com.brataza.ui.igo.main_my.request.MainWoDePresenter;
import com.brataza.ui.igo.main_shop.CollectionListFragment;
import com.brataza.ui.igo.main_shop.IGOrderListFragment;
import com.brataza.ui.igo.main_shop.bean.EquityBean;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: profile and points, equity, daily sign-in, the entries to the points screens, and the
 * child pages 我的订单 and 我的收藏. Without a token it offers login instead.
 */
public class MainWoDeFragment extends BaseBindingFragment<FragmentMainWodeBinding, MainWoDePresenter> implements MainWoDeContract.View {

    @Override
    public FragmentMainWodeBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainWodeBinding.inflate(inflater, container, false);
    }

    @Override
    protected MainWoDePresenter createPresenter() {
        return new MainWoDePresenter(getContext(), this);
    }

    @Override
    protected void initData() {
        // GreenRobot EventBus throws on a second register of the same subscriber, so the check
        // lets initData run more than once; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBinding.btnLogin.setOnClickListener(v -> AccountUtils.toLogin(getActivity()));
        mBinding.btnSign.setOnClickListener(v -> mPresenter.postSign());
        mBinding.tvParticipate.setOnClickListener(v -> open(MyParticipateActivity.class));
        mBinding.tvExchangeManagement.setOnClickListener(v -> open(ExchangeManagementActivity.class));
        mBinding.tvExchangeList.setOnClickListener(v -> open(ExchangeListActivity.class));
        mBinding.tvGiveList.setOnClickListener(v -> open(GiveListActivity.class));
        mBinding.tvSetting.setOnClickListener(v -> open(MySettingActivity.class));
    }

    /** 我的订单 and 我的收藏 only while logged in: logged out, they would open login on every resume. */
    private void setPages(boolean login) {
        // Returns when the pager already matches the state: logged in with an adapter, or logged
        // out without one. For example, login true with no adapter builds both pages, and login
        // false with an adapter sets it to null.
        if (login == (mBinding.viewPager.getAdapter() != null)) {
            return;
        }
        ExchangeManagementActivity.ViewPagerAdapter pagerAdapter = null;
        if (login) {
            pagerAdapter = new ExchangeManagementActivity.ViewPagerAdapter(getChildFragmentManager());
            pagerAdapter.addFragment(new IGOrderListFragment(), "我的订单");
            pagerAdapter.addFragment(new CollectionListFragment(), "我的收藏");
        }
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Runs after each adapter change so the tabs are rebuilt from the current adapter, and
        // left empty when it is null.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    private void open(Class<?> target) {
        startActivity(getStartIntent(), target);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get onHiddenChanged instead of onResume, so showing
        // the tab again also reloads.
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        // A null or empty token counts as logged out.
        boolean login = !TextUtils.isEmpty(AccountUtils.getToken());
        mBinding.btnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        mBinding.btnSign.setVisibility(login ? View.VISIBLE : View.GONE);
        setPages(login);
        if (login) {
            mPresenter.getData();
            mPresenter.getEquity();
        } else {
            mBinding.tvName.setText("未登录");
            mBinding.tvIntegral.setText("登录后查看积分");
            mBinding.tvEquity.setText("");
            // Clears the avatar so the last user's picture does not stay after logout.
            mBinding.ivAvatar.setImageDrawable(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus messageEventBus) {
        // mBinding is checked because the subscription lasts until onDestroy, which can outlive
        // the view.
        if ("Refresh".equals(messageEventBus.getMessageType()) && mBinding != null) {
            loadData();
        }
    }

    @Override
    public void setMineData(MineBean data) {
        mBinding.tvName.setText(data.getNickName());
        mBinding.tvIntegral.setText("积分：" + data.getIntegral());
        // The sign button follows the server's sign flag each time profile data arrives.
        qianDaoType(data.isSign());
        Glide.with(this).load(data.getAvatarUrl()).centerCrop().into(mBinding.ivAvatar);
    }

    @Override
    public void setWxString(String str) {
    }

    @Override
    public void qianDaoType(boolean signed) {
        mBinding.btnSign.setText(signed ? "已签到" : "签到");
    }

    @Override
    public void setQYData(EquityBean data) {
        // For example, codeNum 5, partakeNum 3 and winNum 1 show as 幸运码 5   参与 3   中奖 1.
        mBinding.tvEquity.setText("幸运码 " + data.getCodeNum() + "   参与 " + data.getPartakeNum() + "   中奖 " + data.getWinNum());
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
