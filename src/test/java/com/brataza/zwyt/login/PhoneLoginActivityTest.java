/*
 * Tests the phone login screen as a logged-out user reaches it from 我的. setUp starts the server
 * without any login, so the tab shows btn_login. started() skips queued intents until it finds the
 * wanted target; openLogin() opens the screen and accepts the agreement. requestCode() enters
 * PHONE and waits for the countdown, after which the code the server recorded is read with
 * lastSmsCode.
 */
package com.brataza.zwyt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    /**
     * Every test requests and checks its SMS code for this one number.
     */
    private static final String PHONE = "13800000006";
    /**
     * Kept to read the SMS code the backend recorded for PHONE.
     */
    private BackendServer server;
    /**
     * Kept so tests can check that 我的 drops its login button after a successful login.
     */
    private MainBrataZaActivity main;

    @Before
    public void setUp() {
        server = TestBackend.server();
        main = Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
    }

    /**
     * Drains the start queue, discarding other intents, and returns null when no queued start
     * matches the target.
     */
    private Intent started(Class<?> target) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(target.getName()));
        return intent;
    }

    /** 我的 → 登录, as a logged-out user opens it. */
    private PhoneLoginActivity openLogin() {
        main.findViewById(R.id.btn_mine).performClick();
        // The 我的 fragment is added after the click, so btn_login may not exist yet.
        TestBackend.until(() -> main.findViewById(R.id.btn_login) != null);
        main.findViewById(R.id.btn_login).performClick();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, started(PhoneLoginActivity.class)).setup().get();
        login.findViewById(R.id.iv_selected).performClick(); // accept the agreement
        return login;
    }

    private void requestCode(PhoneLoginActivity login) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        login.findViewById(R.id.tv_get_code).performClick();
        TextView label = login.findViewById(R.id.tv_get_code);
        // The label switches to a "剩余" countdown only after the code request succeeds, so reading
        // lastSmsCode before this could find no code.
        TestBackend.until(() -> label.getText().toString().startsWith("剩余"));
    }

    @Test
    public void phoneLoginKeepsTheTokenAndCloses() {
        PhoneLoginActivity login = openLogin();
        requestCode(login);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode(PHONE));
        login.findViewById(R.id.cl_login).performClick();
        TestBackend.until(login::isFinishing);
        assertFalse(TextUtils.isEmpty(AccountUtils.getToken()));
        assertTrue(AccountUtils.getLoginId() != 0);
        // Login posts "Refresh", and the tab hides btn_login in response.
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility()); // 我的 reloaded on "Refresh"
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        PhoneLoginActivity login = openLogin();
        // With the phone field empty, the refusal toast comes without a request, so no wait is
        // needed.
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        requestCode(login);
        // Clears the toast from the code request, so the poll below waits for the login answer
        // instead.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.lastSmsCode(PHONE) + "1");
        login.findViewById(R.id.cl_login).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves the token as an empty string, not null.
        assertEquals("", AccountUtils.getToken());
    }

    @Test
    public void weChatAnswerLogsIn() {
        PhoneLoginActivity login = openLogin();
        login.findViewById(R.id.ll_wx_login).performClick();

        // WeChat answers the SendAuth request through the SDK's own channel, marked with its token.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-6";
        resp.state = "com.doumi.igo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The recorded intent gets a wx_token_key extra before WXEntryActivity is built from it.
        Intent answer = started(WXEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

        // WXEntryActivity finishes right after handing the answer on; the login screen finishes
        // only after the backend accepts the code.
        assertTrue(entry.isFinishing());
        TestBackend.until(login::isFinishing);
        assertFalse(TextUtils.isEmpty(AccountUtils.getToken()));
    }

    @Test
    public void agreementLinksOpenTheirTexts() {
        PhoneLoginActivity login = openLogin();
        TextView agreement = login.findViewById(R.id.tv_agreement_user);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text must hold exactly two links, each of which opens its own page.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // The title drops the first and last character of each link's text: a link covering 6
            // characters gives the middle 4.
            String title = text.subSequence(text.getSpanStart(link) + 1, text.getSpanEnd(link) - 1).toString();
            // Clicking the link starts UserInformationActivity with that title.
            link.onClick(agreement);
            UserInformationActivity page = Robolectric.buildActivity(UserInformationActivity.class,
                    started(UserInformationActivity.class)).setup().get();
            assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.web_view);
            // The page HTML is loaded with loadDataWithBaseURL after the activity starts, so the
            // test polls until the WebView shadow records it.
            TestBackend.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + title + "</h3>"));
        }
    }
}
