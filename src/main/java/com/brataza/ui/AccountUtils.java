package com.brataza.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The logged-in account (kept in SharedPreferences) and small helpers the screens share.
 */
public class AccountUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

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
        sp().edit().clear().apply();
    }

    /**
     * Episodes of a drama that play without unlocking.
     */
    public static int getFree_visit_number() {
        return sp().getInt("free_visit_number", 3);
    }

    /**
     * Episodes one watched reward ad unlocks.
     */
    public static int getVisit_ad_unlock_number() {
        return sp().getInt("visit_ad_unlock_number", 2);
    }

    public static void toLogin(Context context) {
        Context from = context != null ? context : App.getInstance();
        // Single top: several requests refused at once open one login screen.
        Intent intent = new Intent(from, PhoneLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void toWebView(Context context, String key, String title) {
        Intent intent = new Intent(context, UserInformationActivity.class)
                .putExtra("key", key)
                .putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * a / b kept to 4 decimals (half up): the quotient (an eCPM over the server's divisor) is an
     * intermediate that multiplication then scales and rounds for display.
     */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a * b rounded half up to 2 decimals, the reward amount the red-packet dialog shows.
     */
    public static double multiplication(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String LongToString(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static void setHtmlView(TextView tv, String html) {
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
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("adsource_id", "");
        map.put("reward_amount", Double.parseDouble(String.valueOf(info.getEcpm())));
        map.put("network_firm_id", info.getNetworkFirmId());
        map.put("placement_id", String.valueOf(info.getNetworkPlacementId()));
        map.put("scenario_id", "");
        map.put("sign", "");
        map.put("trans_id", "");
        map.put("user_id", getUserId());
        map.put("reward_name", "");
        return new Gson().toJson(map);
    }

    /**
     * The ad-risk flags ("1" risk, "0" none) as the JSON UMBean reads, from this device's own checks.
     */
    public static String uMRiskTest(String zid) {
        Context context = App.getInstance();
        String maps = readMaps();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("debug", flag((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || Debug.isDebuggerConnected()));
        // A cloned ("multi-open") app runs under a secondary user's data directory.
        String dataDir = context.getFilesDir().getPath();
        map.put("doubleOpen", flag(dataDir.startsWith("/data/user/") && !dataDir.startsWith("/data/user/0/")));
        map.put("javaHook", flag(hasClass("de.robv.android.xposed.XposedBridge")));
        map.put("nativeHook", flag(maps.contains("frida") || maps.contains("gum-js")));
        map.put("root", flag(hasSu() || (Build.TAGS != null && Build.TAGS.contains("test-keys"))));
        map.put("simulator", flag(isEmulator()));
        map.put("vpnProxy", flag(hasVpn(context)));
        String proxyHost = System.getProperty("http.proxyHost");
        map.put("wifiProxy", flag(!TextUtils.isEmpty(proxyHost)));
        map.put("zid", zid);
        map.put("aHook", flag(maps.contains("substrate") || maps.contains("xhook")));
        return new Gson().toJson(map);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static boolean hasClass(String name) {
        try {
            ClassLoader.getSystemClassLoader().loadClass(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasSu() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.startsWith("sdk");
    }

    private static boolean hasVpn(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The libraries mapped into this process, lower case ("" when unreadable).
     */
    private static String readMaps() {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(".so") || line.contains("frida")) {
                    sb.append(line.toLowerCase(Locale.ROOT)).append('\n');
                }
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
