/*
 * Checks, under Robolectric and against the test server, the behaviour every screen inherits: a
 * paged list that refreshes and loads more, the rounding in AccountUtils, the bounds of the
 * exchange dialog's count, and the jump to the login screen when the server rejects a token.
 */
package com.brataza.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.ui.igo.main_my.activity.GiveListActivity;
import com.brataza.utils.dialog.ExchangeDialog;
import com.brataza.zwyt.login.PhoneLoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the base classes give every screen: list paging, amount rounding, exchange count, the way to login. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void refreshReplacesLoadMoreAppendsAndAnEmptyPageEndsLoading() throws Exception {
        TestBackend.server();
        // The receiver logs in first so it exists on the server; the second login leaves
        // 13700000001's account saved, so the twelve gifts below are sent from it.
        TestBackend.login("13700000002");
        TestBackend.login("13700000001");
        for (int i = 0; i < 12; i++) {
            // blockingFirst waits for each gift, so all twelve exist before the screen loads.
            RetrofitFactory.getInstance().systemAPI().giveToUser("13700000002", 1).blockingFirst();
        }
        ActivityController<GiveListActivity> c = Robolectric.buildActivity(GiveListActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.rv_content_list);
        SmartRefreshLayout srl = c.get().findViewById(R.id.srl);
        TextView footer = (TextView) srl.getRefreshFooter().getView();

        // Pages hold ten rows: the first load shows 10, and the first load-more adds the remaining
        // 2 to make 12.
        TestBackend.until(() -> list.getAdapter().getItemCount() == 10 && srl.getState() == RefreshState.None);
        assertTrue(srl.autoLoadMore());
        TestBackend.until(() -> list.getAdapter().getItemCount() == 12 && srl.getState() == RefreshState.None);
        assertTrue(srl.autoLoadMore());
        // The third page is empty, so the footer switches to its no-more text and the count stays
        // 12.
        TestBackend.until(() -> "没有更多了".contentEquals(footer.getText()) && srl.getState() == RefreshState.None);
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(srl.autoLoadMore());

        // A refresh replaces the 12 rows with the first page of 10 and makes load-more possible
        // again.
        assertTrue(srl.autoRefresh());
        TestBackend.until(() -> list.getAdapter().getItemCount() == 10 && srl.getState() == RefreshState.None);
        assertTrue(srl.autoLoadMore());
        c.pause().stop().destroy();
    }

    @Test
    public void divideKeepsFourDecimalsAndMultiplicationRoundsToCentsHalfUp() {
        // 2/3 is kept to four decimals, 0.6666… becoming 0.6667.
        assertEquals(0.6667, AccountUtils.divide(2, 3), 0);
        // 0.125 rounds half up to 0.13 rather than 0.12.
        assertEquals(0.13, AccountUtils.multiplication(0.125, 1), 0);
        // The raw double product 1.1 × 3 is 3.3000000000000003; rounding to cents gives exactly
        // 3.3.
        assertEquals(3.3, AccountUtils.multiplication(1.1, 3), 0);
    }

    @Test
    public void exchangeCountStaysWithinThePointsAndTheCodesLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] posted = {-1};
        // With 30 points a code and 70 points on hand, the four taps end at 2 codes costing 60; a
        // third code would need 90.
        ExchangeDialog dialog = ExchangeDialog.showDialog(activity, 30, 70, 5, (ok, d) -> posted[0] = d.getPostNum());
        for (int id : new int[]{R.id.btn_plus, R.id.btn_plus, R.id.btn_minus, R.id.btn_plus}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals("共需60积分", ((TextView) dialog.findViewById(R.id.tv_cost)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(2, posted[0]);

        // With one code left, plus cannot go past 1 however many points there are.
        dialog = ExchangeDialog.showDialog(activity, 30, 500, 1, (ok, d) -> { });
        dialog.findViewById(R.id.btn_plus).performClick();
        assertEquals(1, dialog.getPostNum());
        // 20 points cannot buy a 30-point code, so the count is 0, minus keeps it there and OK is
        // disabled.
        dialog = ExchangeDialog.showDialog(activity, 30, 20, 5, (ok, d) -> { });
        dialog.findViewById(R.id.btn_minus).performClick();
        assertEquals(0, dialog.getPostNum());
        assertFalse(dialog.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void aRequestRefusedAsNotLoggedInOpensTheLoginScreen() {
        TestBackend.server();
        AccountUtils.saveToken("a-token-the-server-does-not-know");
        ActivityController<MainBrataZaActivity> c = Robolectric.buildActivity(MainBrataZaActivity.class).setup();
        // The btn_zjf tab must be shown and the looper idled so its fragment exists before
        // ll_hong_bao is tapped.
        c.get().findViewById(R.id.btn_zjf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.get().findViewById(R.id.ll_hong_bao).performClick();
        // peekNextStartedActivity leaves the intent queued, so the check can run on every pass
        // until the refused request opens PhoneLoginActivity.
        TestBackend.until(() -> {
            Intent next = shadowOf(c.get()).peekNextStartedActivity();
            return next != null && PhoneLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        c.pause().stop().destroy();
    }
}
