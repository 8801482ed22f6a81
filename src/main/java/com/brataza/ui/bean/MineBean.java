/*
 * Read-only profile filled by field name, where integral reads 0 and sign reads false when their
 * fields are missing.
 */
package com.brataza.ui.bean;

/**
 * The 我的 tab's profile: name, avatar, points (integral) and whether it signed in today.
 */
public class MineBean {
    private String nickName;
    private String avatarUrl;
    private long integral;
    private boolean sign;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getIntegral() {
        return integral;
    }

    public boolean isSign() {
        return sign;
    }
}
