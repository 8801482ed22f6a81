/*
 * Mirror of the map uMRiskTest writes, but every field is a String while that map holds booleans.
 * When parsing, Gson turns a JSON boolean read into a String field into "true" or "false". The
 * getter getaHook keeps the field's lowercase a, and zid is the value the caller passed in.
 */
package com.brataza.ui.bean;

/**
 * The risk flags of AccountUtils.uMRiskTest, each handed to checkAdNum as a string.
 */
public class UMBean {
    private String debug;
    private String doubleOpen;
    private String javaHook;
    private String nativeHook;
    private String root;
    private String simulator;
    private String vpnProxy;
    private String wifiProxy;
    private String zid;
    private String aHook;

    public String getDebug() {
        return debug;
    }

    public String getDoubleOpen() {
        return doubleOpen;
    }

    public String getJavaHook() {
        return javaHook;
    }

    public String getNativeHook() {
        return nativeHook;
    }

    public String getRoot() {
        return root;
    }

    public String getSimulator() {
        return simulator;
    }

    public String getVpnProxy() {
        return vpnProxy;
    }

    public String getWifiProxy() {
        return wifiProxy;
    }

    public String getZid() {
        return zid;
    }

    public String getaHook() {
        return aHook;
    }
}
