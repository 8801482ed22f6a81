/*
 * Filled by field name with getters only, so the fields must keep the JSON key names. Numeric
 * fields read 0 when absent, and the meaning of status depends on which list the page came from.
 */
package com.brataza.ui.bean;

/**
 * A record of a page of ExchangeBean. goodsName is the goods, or the title of a points record;
 * integral is the points moved (signed in points details); account is the other side of a
 * transfer; createTime is in epoch milliseconds. status: order 0 待选地址 1 待发货; transfer 1
 * 转出 2 转入.
 */
public class ExchangeRecordsBean {
    private String id;
    private String goodsName;
    private String imageUrl;
    private String createTime;
    private int status;
    private int num;
    private long integral;
    private String account;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public long getIntegral() {
        return integral;
    }

    public String getAccount() {
        return account;
    }
}
