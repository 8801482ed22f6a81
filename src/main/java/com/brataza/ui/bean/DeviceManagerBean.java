/*
 * Read-only record filled by field name. loginTime is kept as a String even though it holds
 * milliseconds, so it must be parsed to a long before formatting with LongToString.
 */
package com.brataza.ui.bean;

/**
 * A device the account is logged in on; loginTime is in epoch milliseconds.
 */
public class DeviceManagerBean {
    private long loginId;
    private String deviceName;
    private String loginTime;
    private String ip;

    public long getLoginId() {
        return loginId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getIp() {
        return ip;
    }
}
