/*
 * Read-only mirror of the map that AccountUtils.getTakuString writes, with field names matching
 * those keys one for one so the JSON parses back without renaming. reward_amount holds the eCPM
 * value put there, and fields written as empty strings come back empty.
 */
package com.brataza.ui.bean;

/**
 * The Taku reward payload ("takuData"), parsed to fill takuCallback.
 */
public class TakuBean {
    private String adsource_id;
    private double reward_amount;
    private int network_firm_id;
    private String placement_id;
    private String scenario_id;
    private String sign;
    private String trans_id;
    private String user_id;
    private String reward_name;

    public String getAdsource_id() {
        return adsource_id;
    }

    public double getReward_amount() {
        return reward_amount;
    }

    public int getNetwork_firm_id() {
        return network_firm_id;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getScenario_id() {
        return scenario_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getReward_name() {
        return reward_name;
    }
}
