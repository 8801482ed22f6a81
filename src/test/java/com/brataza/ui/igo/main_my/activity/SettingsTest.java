/*
 * Checks the 设置 screen and the screens it opens, reached from MainBrataZaActivity's 我的 tab.
 * settings() starts the server, logs in, builds main, keeps it in a field and follows the 设置
 * intent. open() clicks a settings row and builds whatever activity that click started, asserting
 * its class first. Intents are consumed from Robolectric's queue in order, so each helper call
 * takes the screen the last click opened.
 */
package com.brataza.ui.igo.main_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.TestBackend;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 设置 and the screens it opens, reached from the 我的 tab of the app as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so that, after logout finishes MySettingActivity, the test can still inspect the 我的 tab
     * of the same main activity.
     */
    private MainBrataZaActivity main;

    @Test
    public void deviceManagerListsThisAccountsDevicesCurrentFirst() throws Exception {
        TestBackend.server();
        TestBackend.login("13900000091");
        // Each login opens one device session. 13900000092 logs in twice, so it has two devices,
        // while 13900000091's login belongs to another account.
        CYLoginBean current = TestBackend.login("13900000092");
        TestBackend.login("13900000092");
        // this device is the older of the account's two logins
        AccountUtils.saveToken(current.getToken());
        AccountUtils.saveLoginId(current.getLoginId());
        // settings(null) skips server() and login(), so the token saved just above is the one the
        // app uses.
        DeviceManagerActivity devices = open(settings(null), R.id.cl_content1, DeviceManagerActivity.class);
        // The count is 2, so only this account's sessions are listed.
        TestBackend.until(() -> text(devices, R.id.tv_hint).equals("以下是已登录设备（2）"));
        RecyclerView list = devices.findViewById(R.id.rv_content);
        TestBackend.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The session saved on this device must be row 0 and marked as 本机; the other one must not
        // be.
        assertTrue(row(list, 0).endsWith("（本机）"));
        assertFalse(row(list, 1).endsWith("（本机）"));
    }

    @Test
    public void clearCacheOnlyAfterConfirming() throws Exception {
        // A 2048-byte file in the app cache gives the cache something to clear.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "WebView/img.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        MySettingActivity setting = settings("13900000093");
        setting.findViewById(R.id.cl23).performClick();
        // btn_left dismisses the dialog without clearing, so the file must survive.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(file.exists());
        // Glide's disk cache fills meanwhile: the label is only known to change.
        String before = text(setting, R.id.tv_file_size);
        setting.findViewById(R.id.cl23).performClick();
        // btn_right confirms the dialog, and the file is deleted before the click returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(file.exists());
        TestBackend.until(() -> !text(setting, R.id.tv_file_size).equals(before));
    }

    @Test
    public void versionAndCustomerServiceShowTheirTexts() throws Exception {
        MySettingActivity setting = settings("13900000094");
        VersionInformationActivity version = open(setting, R.id.cl31, VersionInformationActivity.class);
        // The current version is set without waiting; the latest version only appears after the
        // backend answers.
        assertEquals("当前版本：1.0（1）", text(version, R.id.tv_version));
        TestBackend.until(() -> text(version, R.id.tv_new_version).equals("最新版本：1.0（1），已是最新版本"));

        CustomerServiceActivity service = open(setting, R.id.cl35, CustomerServiceActivity.class);
        assertEquals("【欧气商城】 官方交流群1", text(service, R.id.tv_code));
        service.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // tv_copy puts this value on the clipboard, not the text shown in tv_code.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void faqShowsItsQuestions() throws Exception {
        ViewGroup content = open(settings("13900000095"), R.id.cl34, ProblemListActivity.class).findViewById(R.id.ll_content);
        // ll_content must hold 11 children, and the first question must sit at index 1.
        assertEquals(11, content.getChildCount());
        assertEquals("1、如何获得积分？", ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void logoutForgetsTheTokenAndMineOffersLogin() throws Exception {
        MySettingActivity setting = settings("13900000096");
        // The token is read before logout so the backend can be asked with it afterwards.
        String token = AccountUtils.getToken();
        setting.findViewById(R.id.cl6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestBackend.until(() -> AccountUtils.getToken().isEmpty());
        // The old token is rejected by the server, so logout ends the session on the backend as
        // well as forgetting it locally.
        assertTrue(TestBackend.call("GET", "api/user/detail", token).contains("NotLoginException"));
        assertTrue(setting.isFinishing());
        // Logout finishes 设置 and starts MainBrataZaActivity again; the 我的 tab of the existing main
        // then offers login.
        assertEquals(MainBrataZaActivity.class.getName(), nextIntent().getComponent().getClassName());
        View login = main.findViewById(R.id.btn_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Starts the app (logged in on the backend stand-in, unless the test did) as the launcher does and opens 设置 from 我的. */
    private MySettingActivity settings(String mobile) throws Exception {
        // A null mobile leaves the server and the login exactly as the test set them up.
        if (mobile != null) {
            TestBackend.server();
            TestBackend.login(mobile);
        }
        main = Robolectric.buildActivity(MainBrataZaActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        // The 我的 fragment is added after the click, so tv_setting may not exist yet.
        TestBackend.until(() -> main.findViewById(R.id.tv_setting) != null);
        main.findViewById(R.id.tv_setting).performClick();
        // Builds the activity the tv_setting click started.
        return start(MySettingActivity.class);
    }

    private static <T extends Activity> T open(Activity settings, int row, Class<T> type) {
        settings.findViewById(row).performClick();
        return start(type);
    }

    private static <T extends Activity> T start(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position) {
        // Throws if the row has no view holder yet, which is why the device test waits for row 1
        // before reading rows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_device_name)).getText().toString();
    }
}
