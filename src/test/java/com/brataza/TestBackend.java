/*
 * Holds one shared backend server for the test JVM and gives tests three tools: a login that
 * mirrors the app's, raw HTTP calls, and a wait loop that drives the main looper. server() must be
 * called before login or call, since both read the static field it sets.
 */
package com.brataza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brataza.bean.SystemBaseBean;
import com.brataza.ui.AccountUtils;
import com.brataza.zwyt.bean.CYLoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** The backend stand-in for tests: one server per sandbox, back to its seed for every test. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts the server once, points the app at it (system property base_url) and resets its state to the seed. */
    public static synchronized BackendServer server() {
        // The server and the base_url property are set up only on first use; later calls reuse
        // both.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("base_url", "http://127.0.0.1:" + server.port() + "/");
        }
        // Reset runs on every call, so each test that begins with server() sees the seed data,
        // whatever earlier tests changed.
        server.reset();
        return server;
    }

    /** Signs the mobile in on the server (SMS code, then loginByMobile) and keeps the account as the app does. */
    public static CYLoginBean login(String mobile) throws Exception {
        call("GET", "api/mobile/sms/send?mobile=" + mobile, null);
        // The code the server last issued for this mobile is sent as pwd, so the SMS step above
        // must run first.
        String json = call("POST", "api/wx/oauth/loginByMobile?mobile=" + mobile + "&pwd=" + server.lastSmsCode(mobile), null);
        // The TypeToken keeps the generic parameter, so getData yields a CYLoginBean rather than a
        // map.
        SystemBaseBean<CYLoginBean> bean = new Gson().fromJson(json, new TypeToken<SystemBaseBean<CYLoginBean>>() {}.getType());
        CYLoginBean account = bean.getData();
        // Only the token, user id and login id are saved, not the profile fields the presenter
        // also keeps.
        AccountUtils.saveToken(account.getToken());
        AccountUtils.saveUserId(account.getUserInfo().getId());
        AccountUtils.saveLoginId(account.getLoginId());
        return account;
    }

    /** Calls the server as the app does (the token, if any, in the token header) and gives back the answer's JSON. */
    public static String call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // For an error status getInputStream throws an IOException, so a refused call fails the
        // test instead of returning the body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the main looper until the condition holds, moving its clock on with real time so that delayed posts run too;
     * fails after 10 s.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass first moves the looper clock 20 ms and then checks; the deadline is
            // checked only after a false result, so a condition met on the last pass still passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
