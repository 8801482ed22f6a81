/*
 * One response type shared by several account and config calls. Each call fills only its own
 * fields, and the rest keep Java defaults (null, 0 or 0.0). There are only getters, so the values
 * are set by whatever parses the response.
 */
package com.brataza.zwyt.bean;

/**
 * The shared account/config answer. Login and user info fill token, loginId, userInfo and the
 * points (integral); getDivisor fills num and rate (reward = eCPM / num * rate); getVersion fills
 * version, versionName and apkUrl; getAdService the agreement texts (HTML, read by key in
 * UserInformationActivity); getSetting the withdrawal rule.
 */
public class CYLoginBean {
    private String token;
    private long loginId;
    private UserInfo userInfo;
    private long integral;
    /**
     * Example of the reward rule: eCPM 30, num 1000 and rate 0.5 give 30 / 1000 * 0.5 = 0.015.
     */
    private double num;
    private double rate;
    private int version;
    private String versionName;
    private String apkUrl;
    private String userAgreement;
    private String privacyAgreement;
    private String withdrawRule;

    public String getToken() {
        return token;
    }

    public long getLoginId() {
        return loginId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getIntegral() {
        return integral;
    }

    public double getNum() {
        return num;
    }

    public double getRate() {
        return rate;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getWithdrawRule() {
        return withdrawRule;
    }

    /**
     * Nested profile object; all its fields are strings, including id and gender.
     */
    public static class UserInfo {
        private String id;
        private String nickName;
        private String avatarUrl;
        private String gender;
        private String username;
        private String invite_code;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getGender() {
            return gender;
        }

        public String getUsername() {
            return username;
        }

        public String getInvite_code() {
            return invite_code;
        }
    }
}
