/*
 * Drives the app's 我的 tab through Robolectric against the TestBackend server, following each
 * screen it opens. A test first calls TestBackend.server() and TestBackend.login(), in that order
 * as start() does. It may then seed data through the app's own SystemAPIService before
 * MainBrataZaActivity is built, so the first screen load already sees that data. Every started
 * intent is taken with nextIntent() or next(), which builds the target activity; loads arrive
 * asynchronously, so each check polls with TestBackend.until. Fragments are found by type through
 * nested fragment managers, because the pages live inside the 我的 fragment and its pager.
 */
package com.brataza.ui.igo.main_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.net.RetrofitFactory;
import com.brataza.net.SystemAPIService;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.igo.main_my.activity.ExchangeListActivity;
import com.brataza.ui.igo.main_my.activity.ExchangeManagementActivity;
import com.brataza.ui.igo.main_my.activity.GiveListActivity;
import com.brataza.ui.igo.main_my.activity.IgoOrderDetailsActivity;
import com.brataza.ui.igo.main_my.activity.MyParticipateActivity;
import com.brataza.ui.igo.main_my.activity.MyParticipateDetailsActivity;
import com.brataza.ui.igo.main_my.activity.MySettingActivity;
import com.brataza.ui.igo.main_my.address.MyAddressActivity;
import com.brataza.ui.igo.main_my.address.MyAddressAddActivity;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment1;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment2;
import com.brataza.ui.igo.main_my.fragment.ExchangeManagementFragment3;
import com.brataza.ui.igo.main_shop.CollectionListFragment;
import com.brataza.ui.igo.main_shop.IGOrderListFragment;
import com.brataza.utils.dialog.HintBtnDialog;
import com.brataza.zwyt.login.PhoneLoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the screens it opens, through the app as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void profileSignInOnceAndLoginWhenLoggedOut() throws Exception {
        // start() logs in this mobile before building the activity, and mine() opens the tab; the
        // test expects 500 points, and one sign-in raises that to 510.
        View mine = mine(start("13900000011"));
        TestBackend.until(() -> "积分：500".equals(text(mine, R.id.tv_integral)));
        assertEquals("用户0011", text(mine, R.id.tv_name));
        assertEquals("签到", text(mine, R.id.btn_sign));
        mine.findViewById(R.id.btn_sign).performClick();
        TestBackend.until(() -> "积分：510".equals(text(mine, R.id.tv_integral)));
        assertEquals("已签到", text(mine, R.id.btn_sign));
        // A second sign-in on the same day is refused with a toast, and the count must stay at
        // 510.
        mine.findViewById(R.id.btn_sign).performClick();
        untilToast("今日已签到，明天再来吧");
        assertEquals("积分：510", text(mine, R.id.tv_integral));

        // The checks follow the post without waiting, so the tab must redraw its logged-out state
        // while it handles the "Refresh" event.
        AccountUtils.clear();
        EventBus.getDefault().post(new MessageEventBus("Refresh", true));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_sign).getVisibility());
        assertEquals("未登录", text(mine, R.id.tv_name));
        mine.findViewById(R.id.btn_login).performClick();
        // Only the target of the login intent is checked; the login screen itself is not built.
        assertEquals(PhoneLoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void wonOrderGetsTheChosenAddress() throws Exception {
        // The enrollment and the address are created through the API before the activity exists,
        // so the order list and the address list hold them on their first load.
        TestBackend.server();
        TestBackend.login("13900000012");
        // 不粘炒锅 draws when its 3 codes are taken: holding all of them wins.
        api().lotteryEnroll("103", 3).blockingFirst();
        api().addressSave("幸福路1号", "上海市浦东新区", null, "13900000012", 0, "张三").blockingFirst();
        MainBrataZaActivity main = Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
        // page() opens 我的 and then waits for the order list fragment nested inside it.
        RecyclerView orders = page(main, IGOrderListFragment.class).findViewById(R.id.rv_content_list);
        untilRow(orders, 0, "不粘炒锅");
        click(orders, 0);
        IgoOrderDetailsActivity details = next(IgoOrderDetailsActivity.class);
        // The winning code arrives from the backend; only its leading text is fixed, so the check
        // uses startsWith.
        TestBackend.until(() -> text(details.getWindow().getDecorView(), R.id.tv_code).startsWith("中奖幸运码：1000000"));
        assertEquals("收货地址：请在下方选择", text(details.getWindow().getDecorView(), R.id.tv_address));
        // Choosing address row 0 must rewrite tv_address as name, mobile, then area and street
        // joined with no space.
        click(details.findViewById(R.id.rv_address_list), 0);
        TestBackend.until(() -> text(details.getWindow().getDecorView(), R.id.tv_address).equals("收货地址：张三 13900000012 上海市浦东新区幸福路1号"));
    }

    @Test
    public void collectedGoodsIsDeletedAfterConfirming() throws Exception {
        TestBackend.server();
        TestBackend.login("13900000013");
        // Collecting goods "102" before launch puts it into the collection list as row 0.
        api().collectAdd("102").blockingFirst();
        MainBrataZaActivity main = Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
        View page = page(main, CollectionListFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_content_list);
        untilRow(list, 0, "蓝牙降噪耳机");
        // The list reloads after a delete only when no refresh is running.
        TestBackend.until(() -> ((SmartRefreshLayout) page.findViewById(R.id.srl)).getState() == RefreshState.None);
        // tv_delete opens a HintBtnDialog rather than deleting at once; btn_right confirms, and
        // the list must then drop to zero items.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        HintBtnDialog dialog = (HintBtnDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void participationDetailsShowCodesAndLeadToTheAddress() throws Exception {
        TestBackend.server();
        TestBackend.login("13900000014");
        // Enrolling 2 codes for goods "101" means the details screen lists exactly two codes.
        api().lotteryEnroll("101", 2).blockingFirst();
        mine(Robolectric.buildActivity(MainBrataZaActivity.class).setup().get()).findViewById(R.id.tv_participate).performClick();
        MyParticipateActivity participate = next(MyParticipateActivity.class);
        RecyclerView list = participate.findViewById(R.id.rv_content_list);
        untilRow(list, 0, "智能手机 8G+128G");
        click(list, 0);
        MyParticipateDetailsActivity details = next(MyParticipateDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        // Both codes appear in one TextView, separated by a single space.
        TestBackend.until(() -> "10000063 10000064".equals(text(root, R.id.tv10)));
        TestBackend.until(() -> ((ImageView) details.findViewById(R.id.iv_logo)).getDrawable() != null);
        // The time is only checked for its shape, yyyy-MM-dd HH:mm:ss, because its value depends
        // on when the test runs.
        assertTrue(text(root, R.id.tv6).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("待开奖", text(root, R.id.tv12));
        // cl2 opens the address form; saving there picks the address for this participation, shows
        // "已选择收货地址" and finishes the form.
        details.findViewById(R.id.cl2).performClick();
        MyAddressAddActivity add = next(MyAddressAddActivity.class);
        fill(add, "李四", "13900000014", "北京市朝阳区", "建国路2号");
        add.findViewById(R.id.btn_save).performClick();
        untilToast("已选择收货地址");
        assertTrue(add.isFinishing());
    }

    @Test
    public void addressesAddRefuseEmptyNameListAndDelete() throws Exception {
        // 设置 row cl21 opens the address list. It is built through an ActivityController so it can
        // later be stopped and restarted like a screen left in the background.
        mine(start("13900000015")).findViewById(R.id.tv_setting).performClick();
        next(MySettingActivity.class).findViewById(R.id.cl21).performClick();
        Intent intent = nextIntent();
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class, intent).setup();
        MyAddressActivity addresses = controller.get();
        addresses.findViewById(R.id.btn_add).performClick();
        // Pausing and stopping the list before the form opens lets restart() and resume() show the
        // screen again afterwards.
        controller.pause().stop();
        MyAddressAddActivity add = next(MyAddressAddActivity.class);
        // A name of one space counts as empty: the toast is checked without waiting, so the
        // refusal happens before any request, and the form stays open.
        fill(add, " ", "13900000015", "广州市天河区", "体育西路3号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        fill(add, "王五", "13900000015", "广州市天河区", "体育西路3号");
        add.findViewById(R.id.btn_save).performClick();
        untilToast("保存成功");
        assertTrue(add.isFinishing());

        // The new address only appears after the list resumes, so the list loads its data when the
        // screen comes back.
        controller.restart().resume();
        RecyclerView list = addresses.findViewById(R.id.rv_content_list);
        TestBackend.until(() -> row(list, 0, R.id.tv_name) != null);
        // The row shows the name, two spaces and the mobile, and the area and street joined by one
        // space.
        assertEquals("王五  13900000015", row(list, 0, R.id.tv_name));
        assertEquals("广州市天河区 体育西路3号", row(list, 0, R.id.tv_address));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pointsWithdrawalTransferDetailsAndRecords() throws Exception {
        // Logging in 13900000017 first creates that account as a valid transfer target; the later
        // login makes a different account the current user.
        TestBackend.server();
        TestBackend.login("13900000017");
        // the README's mobile: the seed gives it three withdrawal records
        TestBackend.login("13800000001");
        // After one code is enrolled for goods "105", the expected balance is 495, and every later
        // step counts down from it.
        api().lotteryEnroll("105", 1).blockingFirst();
        View mine = mine(Robolectric.buildActivity(MainBrataZaActivity.class).setup().get());
        mine.findViewById(R.id.tv_exchange_management).performClick();
        ExchangeManagementActivity management = next(ExchangeManagementActivity.class);
        // Fragment 1 is the withdrawal page; it shows the rule text and the three seeded
        // withdrawals, newest first at -1000.
        View withdraw = view(management.getSupportFragmentManager(), ExchangeManagementFragment1.class);
        TestBackend.until(() -> "我的积分 495".equals(text(withdraw, R.id.tv_integral)));
        assertTrue(text(withdraw, R.id.tv_rule).startsWith("积分满1000可申请提现"));
        RecyclerView withdrawals = withdraw.findViewById(R.id.rv_content_list);
        TestBackend.until(() -> withdrawals.getAdapter().getItemCount() == 3);
        assertEquals("-1000", row(withdrawals, 0, R.id.tv_num));

        // Item 1 is the transfer page; view() waits until the pager has created its view.
        ViewPager pager = management.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        View give = view(management.getSupportFragmentManager(), ExchangeManagementFragment2.class);
        TestBackend.until(() -> "我的积分 495".equals(text(give, R.id.tv_integral)));
        ((TextView) give.findViewById(R.id.et_account)).setText("13900000099");
        ((TextView) give.findViewById(R.id.et_integral)).setText("10");
        // A transfer to an unknown account is refused with a toast and must leave the balance
        // unchanged.
        give.findViewById(R.id.btn_give).performClick();
        untilToast("转赠账户不存在");
        ((TextView) give.findViewById(R.id.et_account)).setText("13900000017");
        give.findViewById(R.id.btn_give).performClick();
        untilToast("转赠成功");
        // A transfer of 10 lowers the balance: 495 - 10 = 485.
        TestBackend.until(() -> "我的积分 485".equals(text(give, R.id.tv_integral)));
        // 积分提现 and 积分明细 were made beside 积分转赠, before a transfer: turning to them shows it
        pager.setCurrentItem(0);
        // Turning back to the withdrawal page must show 485, so that page reloads when it is
        // selected again.
        TestBackend.until(() -> "我的积分 485".equals(text(withdraw, R.id.tv_integral)));
        // Returning to item 1 makes the pager create the records page beside it. The test waits
        // for its -10 entry and for the refresh to stop before going on.
        pager.setCurrentItem(1);
        View records = view(management.getSupportFragmentManager(), ExchangeManagementFragment3.class);
        RecyclerView details = records.findViewById(R.id.rv_content_list);
        TestBackend.until(() -> "-10".equals(row(details, 0, R.id.tv_num))
                && ((SmartRefreshLayout) records.findViewById(R.id.srl)).getState() == RefreshState.None);
        ((TextView) give.findViewById(R.id.et_integral)).setText("3");
        give.findViewById(R.id.btn_give).performClick();
        TestBackend.until(() -> "我的积分 482".equals(text(give, R.id.tv_integral)));
        // Selecting the records page reloads it: the new -3 entry comes first and the earlier -10
        // moves to row 1.
        pager.setCurrentItem(2);
        TestBackend.until(() -> "-3".equals(row(details, 0, R.id.tv_num)));
        assertEquals("转赠积分", row(details, 0, R.id.tv_title));
        assertEquals("-10", row(details, 1, R.id.tv_num));

        // The 我的 view is still attached to main, so its entries open the exchange list and the
        // transfer list; the newest transfer shows its target and -3.
        mine.findViewById(R.id.tv_exchange_list).performClick();
        RecyclerView exchanges = next(ExchangeListActivity.class).findViewById(R.id.rv_content_list);
        TestBackend.until(() -> "坚果礼盒".equals(row(exchanges, 0, R.id.tv_title)));
        mine.findViewById(R.id.tv_give_list).performClick();
        RecyclerView gives = next(GiveListActivity.class).findViewById(R.id.rv_content_list);
        TestBackend.until(() -> "转赠给 13900000017".equals(row(gives, 0, R.id.tv_title)));
        assertEquals("-3", row(gives, 0, R.id.tv_num));
    }

    /**
     * Server, login, then activity, so the app starts with the token already saved.
     */
    private static MainBrataZaActivity start(String mobile) throws Exception {
        TestBackend.server();
        TestBackend.login(mobile);
        return Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
    }

    /**
     * Returns the same Retrofit service the app uses, so seeded data reaches the backend through
     * the app's own client.
     */
    private static SystemAPIService api() {
        return RetrofitFactory.getInstance().systemAPI();
    }

    /** Opens the 我的 tab and returns its view. */
    private static View mine(MainBrataZaActivity main) {
        // btn_mine switches tabs; view() then waits for the MainWoDeFragment to have a view.
        main.findViewById(R.id.btn_mine).performClick();
        return view(main.getSupportFragmentManager(), MainWoDeFragment.class);
    }

    /**
     * Opens 我的 first, because the requested page only exists as a fragment nested inside it.
     */
    private static View page(MainBrataZaActivity main, Class<?> type) {
        mine(main);
        return view(main.getSupportFragmentManager(), type);
    }

    /** The view of the fragment of this type, once it is there (pager pages come with the first layout). */
    private static View view(FragmentManager fm, Class<?> type) {
        // find() runs inside the poll because the fragment may not be attached yet, or may be
        // attached without a view.
        TestBackend.until(() -> find(fm, type) != null && find(fm, type).getView() != null);
        return find(fm, type).requireView();
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // Searches depth first through child fragment managers and returns the first match in
            // getFragments() order, or null when nothing matches.
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent nextIntent() {
        // Each call takes the next recorded start from Robolectric's queue, so calls must follow
        // the order in which the app started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        // Asserts the target class before building, so an unexpected screen fails here rather than
        // at a later cast; setup() runs the activity through to resumed.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Strings are set as given, blank ones included, so a test can check how the form validates
     * them.
     */
    private static void fill(Activity add, String name, String mobile, String area, String address) {
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) add.findViewById(R.id.et_area)).setText(area);
        ((TextView) add.findViewById(R.id.et_address)).setText(address);
    }

    private static String text(View root, int id) {
        // Assumes the id names a TextView inside root; if it is missing, this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Returns null while the row is not laid out, so a poll can keep waiting instead of
        // throwing.
        return holder == null ? null : text(holder.itemView, id);
    }

    private static void untilRow(RecyclerView rv, int position, String name) {
        // Matches on tv_name only, so the poll succeeds once that row shows the given name.
        TestBackend.until(() -> name.equals(row(rv, position, R.id.tv_name)));
    }

    private static void click(RecyclerView rv, int position) {
        // Waits until the row has a view holder, because clicking before layout would throw.
        TestBackend.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void untilToast(String text) {
        // Only the most recent toast is compared, so a later toast with other text hides an
        // earlier match.
        TestBackend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
