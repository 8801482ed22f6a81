package com.brataza.ui.igo.main_shop.bean;

/**
 * A draw message for the account.
 */
public class LotteryMsgBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
