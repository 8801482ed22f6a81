/*
 * Hosts three fragment pages (points withdrawal, points transfer and points details) in a
 * ViewPager tied to a tab layout, with a back button that finishes the activity. Setup happens in
 * init, which inflates its own binding field and makes its root the content view, while
 * onViewBound is empty. The presenter's view callbacks, the event-bus handler and the tab-show
 * listener only log or do nothing. setMain builds a MainTabAdapter over two fragment classes with
 * tab icons, and setDialog shows a reward dialog that only dismisses.
 */
package com.brataza.ui.igo.main_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityMainExchangeManagementBinding;
import com.brataza.ui.MainTabAdapter;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment1;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment2;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment3;
import com.brataza.ui.request.IGOMainContract;
import com.brataza.ui.request.IGOMainPresenter;
import com.brataza.utils.dialog.HongBaoBtnDialog;
import com.brataza.zwyt.bean.CYLoginBean;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeManagementActivity extends MVPViewBindingBaseActivity<ActivityMainExchangeManagementBinding, IGOMainPresenter> implements IGOMainContract.View, MainTabAdapter.OnTabFragmentShowListener {


    private ViewPagerAdapter viewPagerAdapter;

    /**
     * basepresenter 用于直接生成相应的presenter
     */
    @Override
    protected IGOMainPresenter createPresenter() {
        return new IGOMainPresenter(this,this,this);
    }
    /**
     * binding 用于生成相应的dataBinding.View
     */
    @Override
    protected ActivityMainExchangeManagementBinding bindView() {
        return ActivityMainExchangeManagementBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
    }
    private RadioGroup mTabGroup;
    private MainTabAdapter mTabAdapter;
    private int tabType;

    @Override
    protected void init() {

        // Every view used in init is reached through this binding field, not through mBinding.
        binding = ActivityMainExchangeManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getContentView(this).setFitsSystemWindows(false);
        binding.leftImageView.setOnClickListener(v -> {
            finish();
        });
        Log.e("下拉上划数据加载","开始加载数据");
        // Pages are added in order, so positions 0, 1 and 2 hold withdrawal, transfer and details,
        // and each title is read back by getPageTitle.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new ExchangeManagementFragment1(), "积分提现");
        viewPagerAdapter.addFragment(new ExchangeManagementFragment2(), "积分转赠");
        viewPagerAdapter.addFragment(new ExchangeManagementFragment3(), "积分明细");
        binding.viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages and their getPageTitle
        // texts, so the tab order matches the order of addFragment calls.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private ArrayMap<String,String> paramsMap;


    private void setMain() {
        // findViewById searches whichever content view is set at call time, so the layout must
        // contain main_tab_group.
        mTabGroup = findViewById(R.id.main_tab_group);
        mTabAdapter = new MainTabAdapter(this, R.id.main_content_holder, mTabGroup,
                ExchangeManagementFragment1.class,
                ExchangeManagementFragment2.class
        );
        mTabAdapter.setOnTabFragmentShowListener(this);

        // Both buttons get the same selector drawable.
        setTabIcon(R.drawable.selector_exchange_tab_1, binding.btnZjf);
        setTabIcon(R.drawable.selector_exchange_tab_1, binding.btnMine);

    }

    private ActivityMainExchangeManagementBinding binding;

    private void setTabIcon(int drawableId, RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic size. Passing it second puts it above the button text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        radioButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs on the main thread for each posted MessageEventBus. The message type string drives a
     * switch, and both its case and the default do nothing. A null type would throw
     * NullPointerException from the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus messageEventBus) {
        String messageType = messageEventBus.getMessageType();
        switch (messageType) {
            case "IGO广告":
                break;
            default:
                break;
        }
    }

    /**
     * 红包弹框
     *
     * @param reward_count
     */
    private void setDialog(String reward_count, Activity activity) {

        // The dialog is dismissed on any button; the ok flag is not read.
        HongBaoBtnDialog.showDialog(activity, reward_count, new HongBaoBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean ok, HongBaoBtnDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setData(CYLoginBean loginBean) {

    }

    @Override
    public void setData(CYLoginBean loginBean, IDJXDramaUnlockListener.CustomAdCallback customAdCallback) {

    }

    @Override
    public void setOpAd(IDJXDramaUnlockListener.UnlockCallback unlockCallback) {

    }

    @Override
    public void onTabFragmentShow(Fragment target, int tagId) {
        // Logs only the tag id of the shown tab; the fragment itself is not used.
        Log.d("点击事件", "按钮为===" + tagId);
    }


    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps the same length, so
     * position i indexes both. A position at or past getCount throws IndexOutOfBoundsException
     * from the list.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that was added. FragmentPagerAdapter calls this only when the
            // fragment manager holds no fragment yet for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The fragment and its title must be added together, or getPageTitle would return the
         * wrong title for a position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
