/*
 * Carries only an id string, null when absent, with no setter.
 */
package com.brataza.ui.igo.main_shop.bean;

/**
 * A draw message for the account.
 */
public class LotteryMsgBean {
    private String id;

    public String getId() {
        return id;
    }
}
