package com.brataza.ui.bean;

/**
 * The 我的 tab's profile: the account, its points (integral) and whether it signed in today.
 */
public class MineBean {
    private String id;
    private String nickName;
    private String avatarUrl;
    private String mobile;
    private long integral;
    private boolean sign;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public long getIntegral() {
        return integral;
    }

    public boolean isSign() {
        return sign;
    }
}
