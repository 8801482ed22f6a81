/*
 * Drives the real main activity against the test server through the goods flows: tab switching
 * with the update dialog and back-press exit, goods details with enrolment, refusal and collect,
 * points exchange, sort tabs and the 好货 categories and specials. Each test calls start(), which
 * resets the server before building the activity, and the helpers wait with TestBackend.until for
 * rows, texts and toasts instead of assuming timing; started screens are taken from the
 * application's queue of started intents and built by hand.
 */
package com.brataza.ui.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.ui.igo.main_haohuo.activity.HHListActivity;
import com.brataza.ui.igo.main_haohuo.activity.HHSpecialDetailsActivity;
import com.brataza.ui.igo.main_haohuo.activity.HHTitleListActivity;
import com.brataza.ui.igo.main_my.MainWoDeFragment;
import com.brataza.ui.igo.main_shop.IntegralListFragment1;
import com.brataza.ui.igo.main_shop.activity.DHOrderActivity;
import com.brataza.ui.igo.main_shop.activity.IgoIntegralDetailsActivity;
import com.brataza.ui.igo.main_shop.activity.IgoShopDetailsActivity;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.utils.dialog.UpdateBtnDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The main screen, the 欧气 and 好货 tabs and the goods screens, through the app as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    @Test
    public void startShowsFourTabsUpdateAndExitsOnThirdBack() {
        // The property is set only for this test and cleared in finally, so other tests run with
        // it absent.
        System.setProperty("backend.version", "2");
        try {
            MainBrataZaActivity main = start();
            int[] buttons = {R.id.btn_shop, R.id.btn_hh, R.id.btn_zjf, R.id.btn_mine};
            Class<?>[] pages = {ShopListBrataZaFragment.class, MainHaoHuoFragment.class, ZJFFragment.class, MainWoDeFragment.class};
            // Walking from the last tab to the first makes every click a real switch; each pass
            // asserts exactly one visible fragment and that it is the tab's page.
            for (int i = 3; i >= 0; i--) {
                main.findViewById(buttons[i]).performClick();
                Fragment shown = null;
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) {
                        assertEquals(null, shown);
                        shown = f;
                    }
                }
                assertEquals(pages[i], shown.getClass());
            }
            // The update dialog may show only after the tab clicks, so the test waits for it and
            // dismisses it before pressing back.
            TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateBtnDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            // Three direct onBackPressed calls are needed before the activity finishes.
            for (int i = 0; i < 3; i++) {
                main.onBackPressed();
            }
            TestBackend.until(main::isFinishing);
        } finally {
            System.clearProperty("backend.version");
        }
    }

    @Test
    public void homeGoodsEnrolRefusalAndCollect() throws Exception {
        MainBrataZaActivity main = start();
        // The account is signed in after the main screen is up; the exchanges below need it.
        TestBackend.login("13900000002");
        // Highest progress first: 纯棉四件套, 35 of 40 codes, 30 points a code; a new account has 500.
        click(page(main, ShopListBrataZaFragment.class).findViewById(R.id.rv_home), 0);
        IgoShopDetailsActivity details = nextTappedEarly(IgoShopDetailsActivity.class);
        // 35 of 40 codes is 87.5%, shown as 87% with the fraction dropped.
        TestBackend.until(() -> "87%".equals(text(details, R.id.tv_rate_num)));
        assertEquals("纯棉四件套", text(details, R.id.tv_subject));

        details.findViewById(R.id.cl_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One plus brings the order to 2 codes, 60 points.
        dialog.findViewById(R.id.btn_plus).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        untilToast("兑换成功");
        // The account now holds 2 codes, and progress is 37 of 40, 92.5%, shown as 92%.
        TestBackend.until(() -> "（共 2个）".equals(text(details, R.id.tv_list_title_num)));
        assertEquals("92%", text(details, R.id.tv_rate_num));
        details.findViewById(R.id.cl_login).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog shows 500 − 60 = 440 points.
        assertTrue(((TextView) again.findViewById(R.id.tv_info)).getText().toString().contains("我的积分440"));

        // The points are spent elsewhere while the screen still offers a code: the server refuses.
        TestBackend.call("POST", "api/mobile/lottery/enroll?id=106&num=1", AccountUtils.getToken());
        TestBackend.call("POST", "api/mobile/lottery/enroll?id=102&num=6", AccountUtils.getToken());
        again.findViewById(R.id.btn_ok).performClick();
        untilToast("积分不足，还差10积分");

        // iv_btn1 and iv_btn2 take turns: each tap swaps which one is visible once the server
        // answers.
        details.findViewById(R.id.iv_btn1).performClick();
        TestBackend.until(() -> details.findViewById(R.id.iv_btn2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.iv_btn1).getVisibility());
        details.findViewById(R.id.iv_btn2).performClick();
        TestBackend.until(() -> details.findViewById(R.id.iv_btn1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.iv_btn2).getVisibility());
    }

    @Test
    public void pointsGoodsExchangeReloadsDetails() throws Exception {
        MainBrataZaActivity main = start();
        TestBackend.login("13900000003");
        click(page(main, IntegralListFragment1.class).findViewById(R.id.rv_content_list), 0);
        IgoIntegralDetailsActivity details = nextTappedEarly(IgoIntegralDetailsActivity.class);
        exchangeOne(details);
    }

    @Test
    public void allGoodsSortTabsChangeTheOrder() {
        MainBrataZaActivity main = start();
        page(main, ShopListBrataZaFragment.class).findViewById(R.id.tv_all).performClick();
        // next takes the queued intent for DHOrderActivity and builds it through setup.
        DHOrderActivity all = next(DHOrderActivity.class);
        assertEquals("全部商品", ((Toolbar) all.findViewById(R.id.ttv_title)).getTitle());
        RecyclerView list = all.findViewById(R.id.rv_content_list);
        untilRow(list, 0, "纯棉四件套");
        // The list follows the arrow the tab shows: ↑ ascending, ↓ descending, 默认 the server's order.
        sortTab(all, 1, "开奖进度 ↑");
        untilRow(list, 0, "不粘炒锅");
        sortTab(all, 0, "默认");
        untilRow(list, 0, "纯棉四件套");
        sortTab(all, 2, "参与名额 ↑");
        untilRow(list, 0, "不粘炒锅");
        sortTab(all, 2, "参与名额 ↓");
        untilRow(list, 0, "坚果礼盒");
        sortTab(all, 2, "参与名额");
        untilRow(list, 0, "纯棉四件套");
    }

    @Test
    public void haoHuoCategoriesAndSpecialExchange() throws Exception {
        MainBrataZaActivity main = start();
        TestBackend.login("13900000005");
        main.findViewById(R.id.btn_hh).performClick();
        View hh = page(main, MainHaoHuoFragment.class);
        RecyclerView children = hh.findViewById(R.id.rv_content);
        // Before any title is tapped the children of category 0 show, with 耳机 in row 1.
        untilRow(children, 1, "耳机");
        click(hh.findViewById(R.id.rv_title), 1);
        untilRow(children, 0, "厨具");
        click(hh.findViewById(R.id.rv_title), 0);
        untilRow(children, 0, "手机");
        click(children, 0);
        HHListActivity goods = next(HHListActivity.class);
        RecyclerView goodsList = goods.findViewById(R.id.rv_content_list);
        untilRow(goodsList, 0, "智能手机 8G+128G");
        // This category holds exactly two goods.
        assertEquals(2, goodsList.getAdapter().getItemCount());
        sortTab(goods, 2, "参与名额 ↑");
        untilRow(goodsList, 0, "平板电脑");

        LinearLayout specials = hh.findViewById(R.id.ll_special);
        // The specials are child views of ll_special rather than list rows, so the first one is
        // clicked directly.
        TestBackend.until(() -> specials.getChildCount() == 2);
        specials.getChildAt(0).performClick();
        HHTitleListActivity special = next(HHTitleListActivity.class);
        // a special with a start but no end yet: the screen stays up
        special.setDate(new Gson().fromJson("{\"name\":\"数码狂欢节\",\"beginTime\":\"1700000000000\"}", HaoHuoBean.class));
        click(special.findViewById(R.id.rv_content_list), 0);
        exchangeOne(nextTappedEarly(HHSpecialDetailsActivity.class));
    }

    /**
     * Waits for the subject to fill, which marks the details as loaded, then exchanges with the
     * dialog's default count and waits for the success toast and a code list of one.
     */
    private static void exchangeOne(Activity details) {
        TestBackend.until(() -> !text(details, R.id.tv_subject).isEmpty());
        details.findViewById(R.id.cl_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        untilToast("兑换成功");
        TestBackend.until(() -> "（共 1个）".equals(text(details, R.id.tv_list_title_num)));
    }

    /** Taps a sort tab once no refresh is under way (a tab reloads the list only then) and waits for its label. */
    private static void sortTab(Activity activity, int tab, String label) {
        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        RecyclerView tabs = activity.findViewById(R.id.rv_content);
        TestBackend.until(() -> srl.getState() == RefreshState.None);
        click(tabs, tab);
        // The label is read from the tab row itself, so untilRow waits on the tab's own TextView.
        untilRow(tabs, tab, label);
    }

    private static MainBrataZaActivity start() {
        // server() runs first so base_url and the seed data are in place before the activity
        // issues requests.
        TestBackend.server();
        return Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
    }

    private static <T extends Activity> T next(Class<T> type) {
        // setup drives create, start, postCreate, resume and visible in one go.
        return nextController(type).setup().get();
    }

    /** Opens the next started screen, its exchange button tapped before its details are fetched: nothing happens then. */
    private static <T extends Activity> T nextTappedEarly(Class<T> type) {
        // Only create has run when cl_login is tapped; the remaining lifecycle steps then follow
        // one by one as setup would run them.
        ActivityController<T> c = nextController(type).create();
        c.get().findViewById(R.id.cl_login).performClick();
        return c.start().postCreate(null).resume().visible().get();
    }

    private static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started screens in order; the type check fails the test when another screen was opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    private static View page(FragmentActivity activity, Class<?> type) {
        // requireView throws when the fragment has no view, and a missing fragment gives null
        // here, so the page must already be created.
        return find(activity.getSupportFragmentManager(), type).requireView();
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a fragment of the type wins, otherwise its child fragments are searched
            // before the next sibling.
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A row's text: the row itself when it is a TextView, else its goods name. */
    private static String row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A position not yet laid out has no holder; returning null lets callers keep waiting.
        if (holder == null) {
            return null;
        }
        View v = holder.itemView;
        // Rows that are a TextView give their own text; any other row must contain tv_subject.
        return ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.tv_subject))).getText().toString();
    }

    private static void untilRow(RecyclerView rv, int position, String text) {
        TestBackend.until(() -> text.equals(row(rv, position)));
    }

    private static void click(RecyclerView rv, int position) {
        // Clicks only once the row is bound, since findViewHolderForAdapterPosition gives null
        // before that.
        TestBackend.until(() -> row(rv, position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void untilToast(String text) {
        // Only the latest toast counts; an earlier one with the same text is missed once another
        // is shown.
        TestBackend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
