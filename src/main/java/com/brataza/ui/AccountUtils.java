/*
 * Keeps the logged-in account in a private preferences file named "account" and holds helpers the
 * screens share: opening the login and web screens, decimal arithmetic for ad rewards, date
 * formatting, HTML text, clipboard copy, and two JSON builders for ad reporting. Every getter and
 * setter goes through sp(), which reaches the file through App.getInstance(), so App.onCreate must
 * have run before any call. Setters use apply(), so a read right after a write sees the new value
 * in memory while the disk write finishes later.
 */
package com.brataza.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.brataza.zwyt.login.PhoneLoginActivity;
import com.brataza.zwyt.login.UserInformationActivity;
import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The logged-in account (kept in SharedPreferences) and small helpers the screens share.
 */
public class AccountUtils {
    /**
     * Looks the file up on every call rather than caching it, and fails if App.getInstance() is
     * still null.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Falls back to an empty string when no token was saved or after clear().
     */
    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void saveToken(String token) {
        put("token", token);
    }

    public static String getUserId() {
        return sp().getString("userId", "");
    }

    public static void saveUserId(String userId) {
        put("userId", userId);
    }

    /**
     * Kept as a long, unlike the other fields, and 0 when none was saved.
     */
    public static long getLoginId() {
        return sp().getLong("loginId", 0);
    }

    public static void saveLoginId(long loginId) {
        sp().edit().putLong("loginId", loginId).apply();
    }

    public static String getNickname() {
        return sp().getString("nickname", "");
    }

    public static void saveNickname(String nickname) {
        put("nickname", nickname);
    }

    public static String getAvatar() {
        return sp().getString("avatar", "");
    }

    public static void saveAvatar(String avatar) {
        put("avatar", avatar);
    }

    public static void saveSex(String sex) {
        put("sex", sex);
    }

    public static void saveUserName(String userName) {
        put("userName", userName);
    }

    public static void saveCode(String code) {
        put("code", code);
    }

    /**
     * Logout: forgets the token and the profile.
     */
    public static void clear() {
        // Removes every key in the file, so code, sex and userName go too, not only the token and
        // the fields with getters.
        sp().edit().clear().apply();
    }

    /**
     * Episodes of a drama that play without unlocking.
     */
    public static int getFree_visit_number() {
        // A fixed value rather than one read from preferences, so changing the count means
        // changing this return.
        return 3;
    }

    /**
     * Episodes one watched reward ad unlocks.
     */
    public static int getVisit_ad_unlock_number() {
        return 2;
    }

    public static void toLogin(Context context) {
        // Single top: several requests refused at once open one login screen.
        context.startActivity(new Intent(context, PhoneLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Passes key and title as string extras under the same names.
     */
    public static void toWebView(Context context, String key, String title) {
        context.startActivity(new Intent(context, UserInformationActivity.class).putExtra("key", key).putExtra("title", title));
    }

    /**
     * a / b kept to 4 decimals (half up): the quotient (an eCPM over the server's divisor) is an
     * intermediate that multiplication then scales and rounds for display.
     */
    public static double divide(double a, double b) {
        // Example: divide(1234, 5000) gives 0.2468, and divide(1, 3) gives 0.3333. A zero b makes
        // BigDecimal.divide throw ArithmeticException. valueOf builds from the double's shortest
        // string form, so 0.1 stays exactly 0.1 before dividing.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a * b rounded half up to 2 decimals, the reward amount the red-packet dialog shows.
     */
    public static double multiplication(double a, double b) {
        // Example: multiplication(0.2468, 15) is 3.702, which becomes 3.70, and 0.125 × 1 becomes
        // 0.13 because halves round up.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String LongToString(long ms, String pattern) {
        // Locale.CHINA fixes month and day names whatever the device locale is. A new formatter is
        // made on each call because SimpleDateFormat is not thread-safe, and an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static void setHtmlView(TextView tv, String html) {
        // On API 24 and up, the LEGACY mode gives the same parsing as the one-argument form used
        // in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(html));
        }
    }

    public static void CopyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * JSON with the TakuBean keys. The SDK's reward gives no source id, scenario, sign,
     * transaction id or reward name: those stay empty.
     */
    public static String getTakuString(ATAdInfo info) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order written
        // here.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("adsource_id", "");
        // The eCPM becomes reward_amount, converted through its string form into a Double so it
        // serialises as a JSON number.
        map.put("reward_amount", Double.parseDouble(String.valueOf(info.getEcpm())));
        map.put("network_firm_id", info.getNetworkFirmId());
        // Stored as a string to match TakuBean's String placement_id.
        map.put("placement_id", String.valueOf(info.getNetworkPlacementId()));
        map.put("scenario_id", "");
        map.put("sign", "");
        map.put("trans_id", "");
        // Empty when nobody is logged in, since getUserId falls back to an empty string.
        map.put("user_id", getUserId());
        map.put("reward_name", "");
        return new Gson().toJson(map);
    }

    /**
     * The ad-risk flags that UMBean reads (true where found), from plain checks of this device.
     */
    public static String uMRiskTest(String zid) {
        Context context = App.getInstance();
        // The app's own files directory, whose path shows which Android user the app runs under.
        String dataDir = context.getFilesDir().getPath();
        // getNetworkInfo returns null when there is no VPN network, which is why vpnProxy checks
        // for null before isConnected.
        NetworkInfo vpn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_VPN);
        Map<String, Object> map = new LinkedHashMap<>();
        // True only if a debugger is attached at the moment of this call.
        map.put("debug", Debug.isDebuggerConnected());
        // A cloned ("multi-open") app runs under a secondary user's data directory.
        map.put("doubleOpen", dataDir.startsWith("/data/user/") && !dataDir.startsWith("/data/user/0/"));
        // Each file flag only tests whether a fixed path exists, so false means nothing was found
        // at that path.
        map.put("javaHook", new File("/system/framework/XposedBridge.jar").exists());
        map.put("nativeHook", new File("/data/local/tmp/frida-server").exists());
        map.put("root", new File("/system/bin/su").exists() || new File("/system/xbin/su").exists());
        // Matches the fingerprint prefix and hardware names used by emulator images.
        map.put("simulator", Build.FINGERPRINT.startsWith("generic") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE));
        map.put("vpnProxy", vpn != null && vpn.isConnected());
        // Reads the JVM's proxy property, so an unset or empty value gives false.
        map.put("wifiProxy", !TextUtils.isEmpty(System.getProperty("http.proxyHost")));
        map.put("zid", zid);
        map.put("aHook", new File("/system/lib/libsubstrate.so").exists());
        return new Gson().toJson(map);
    }
}
