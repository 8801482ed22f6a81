/*
 * Exercises the 赚积分 tab through the main activity against the test server: the reward red packet
 * and its amount, the no-fill path, free and ad-unlocked drama episodes, the login redirect and
 * the community rows. Every activity built here is recorded in opened and taken down after each
 * test; zjfTab and openFirstDrama are the shared ways in, and texts and shown read what the screen
 * and its dialogs display.
 */
package com.brataza.ui.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.net.RetrofitFactory;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.App;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.ui.igo.duanju.DramaDetailActivity;
import com.brataza.ui.igo.duanju.views.UnlockDialog;
import com.brataza.utils.dialog.HongBaoBtnDialog;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.login.PhoneLoginActivity;
import com.bytedance.sdk.djx.DJXDramaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Tab 2 (赚积分): the reward round, the dramas and the community list, through the app as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ZJFTabTest {
    /**
     * Controllers built by the helpers; close() pauses, stops and destroys each one after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void rewardRoundShowsTheRedPacketOfTheShownEcpm() throws Exception {
        TestBackend.server();
        TestBackend.login("13800000051");
        MainBrataZaActivity main = zjfTab();
        main.findViewById(R.id.ll_hong_bao).performClick();

        TestBackend.until(() -> shown(HongBaoBtnDialog.class) != null);
        // The divisor is fetched straight from the server, so the expected amount uses the same
        // num and rate the screen got.
        CYLoginBean divisor = RetrofitFactory.getInstance().systemAPI().getDivisor().blockingFirst().getData();
        // The first TTMediation log ends with the ECPM after its last space; that word is parsed
        // as a double.
        String log = ShadowLog.getLogsForTag("TTMediation").get(0).msg;
        double ecpm = Double.parseDouble(log.substring(log.lastIndexOf(' ') + 1));
        // Expected amount: ECPM divided by num at four decimals, times rate rounded to cents,
        // turned into text by concatenation; for example divide(2, 3) = 0.6667 and
        // multiplication(0.6667, 3) = 2.0 would be looked for as "2.0".
        String amount = AccountUtils.multiplication(AccountUtils.divide(ecpm, divisor.getNum()), divisor.getRate()) + "";
        assertTrue(texts(shown(HongBaoBtnDialog.class).getWindow().getDecorView()).contains(amount));
        // the ad-risk check reaches Umeng's risk library
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        // the first interstitial is loaded after the reward, ready for when the feed ad closes
        TestBackend.until(() -> ShadowLog.getLogsForTag("激励插屏").stream().anyMatch(l -> l.msg.contains("onFullScreenVideoLoaded")));
    }

    @Test
    public void noFillSaysSoThenAsksToWaitOnASecondTry() throws Exception {
        TestBackend.server();
        TestBackend.login("13800000052");
        App.csjJiLiShiPing = ""; // a slot the ad platform does not know: no fill
        MainBrataZaActivity main = zjfTab();
        main.findViewById(R.id.ll_hong_bao).performClick();
        // The first tap reports no fill.
        TestBackend.until(() -> ShadowToast.showedToast("暂无广告,请稍后重试"));
        main.findViewById(R.id.ll_hong_bao).performClick();
        // A second tap gets a please-wait toast, of which only the start is checked, and no
        // red-packet dialog opens.
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast().startsWith("正在加载广告，请"));
        assertEquals(null, shown(HongBaoBtnDialog.class));
    }

    @Test
    public void dramaPlaysFreeEpisodesThenUnlocksTheNextByAReward() throws Exception {
        TestBackend.server();
        TestBackend.login("13800000053");
        // The episode limits are read from AccountUtils rather than fixed, so the test follows
        // whatever counts it holds.
        int free = AccountUtils.getFree_visit_number();
        int unlock = AccountUtils.getVisit_ad_unlock_number();
        DramaDetailActivity drama = openFirstDrama();
        View page = drama.getWindow().getDecorView();
        assertTrue(texts(page).contains("第1集 播放中"));
        drama.findViewById(R.id.btn_go).performClick(); // no episode number given: ignored
        assertTrue(texts(page).contains("第1集 播放中"));

        // Each idleFor of EPISODE_MS plays one episode out; with free = 3, episodes 1 to 3 play
        // and episode 4 shows as locked.
        for (int i = 0; i < free; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DJXDramaFragment.EPISODE_MS));
        assertTrue(texts(page).contains("第" + (free + 1) + "集未解锁"));
        // One watch-time report per free episode, every one answered with success.
        TestBackend.until(() -> ShadowLog.getLogsForTag("短剧光看时间上报").size() == free
                && ShadowLog.getLogsForTag("短剧光看时间上报").stream().allMatch(l -> l.msg.contains("success")));

        TestBackend.until(() -> shown(UnlockDialog.class) != null);
        // Unlocking by ad shows the red-packet dialog and starts episode free + 1 at once.
        shown(UnlockDialog.class).findViewById(R.id.btn_unlock_by_ad).performClick();
        TestBackend.until(() -> shown(HongBaoBtnDialog.class) != null && texts(page).contains("第" + (free + 1) + "集 播放中"));
        // The loop starts at 1 because the first unlocked episode is already playing; with free =
        // 3 and unlock = 2, one more episode brings episode 5, and the next leaves episode 6
        // locked.
        for (int i = 1; i < unlock; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DJXDramaFragment.EPISODE_MS));
        assertTrue(texts(page).contains("第" + (free + unlock) + "集 播放中"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DJXDramaFragment.EPISODE_MS));
        assertTrue(texts(page).contains("第" + (free + unlock + 1) + "集未解锁"));
    }

    @Test
    public void rewardImageOpensTheLoginScreenWhenLoggedOut() throws Exception {
        TestBackend.server();
        // No login in this test, so tapping image2 starts PhoneLoginActivity.
        DramaDetailActivity drama = openFirstDrama();
        drama.findViewById(R.id.image2).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(drama).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityListShowsItsRows() throws Exception {
        TestBackend.server();
        MainBrataZaActivity main = zjfTab();
        RecyclerView titles = main.findViewById(R.id.rv_content);
        RecyclerView rows = main.findViewById(R.id.rv_content_list2);
        // Waits until four rows and at least one title are laid out.
        TestBackend.until(() -> rows.getChildCount() == 4 && titles.getChildCount() > 0);
        assertTrue(texts(titles).contains("全部"));
        // Row 1 uses the ad layout, with tv_gg visible and ll_con1 hidden; row 0 is a normal row
        // with ll_con1 shown.
        View ad = rows.getChildAt(1);
        assertTrue(ad.findViewById(R.id.tv_gg).isShown());
        assertFalse(ad.findViewById(R.id.ll_con1).isShown());
        assertTrue(rows.getChildAt(0).findViewById(R.id.ll_con1).isShown());
    }

    private MainBrataZaActivity zjfTab() {
        // The controller is recorded so close() tears it down; idle runs the tab switch's pending
        // work before callers look for its views.
        ActivityController<MainBrataZaActivity> c = Robolectric.buildActivity(MainBrataZaActivity.class).setup();
        opened.add(c);
        c.get().findViewById(R.id.btn_zjf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private DramaDetailActivity openFirstDrama() {
        MainBrataZaActivity main = zjfTab();
        RecyclerView list = main.findViewById(R.id.rv_drama);
        TestBackend.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The drama screen is built from the intent the list click started, keeping its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<DramaDetailActivity> c = Robolectric.buildActivity(DramaDetailActivity.class, next).setup();
        opened.add(c);
        // idle lets the screen's posted start-up work run before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static <D extends Dialog> D shown(Class<D> type) {
        // Returns the first dialog of the type that is still showing; dismissed ones are skipped
        // and null means none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** Every text the view shows, joined by "|". */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden views and their subtrees add nothing; every shown TextView adds its text and a
        // '|', even when empty, so callers check for a text with contains.
        if (!view.isShown()) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
