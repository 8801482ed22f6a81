/*
 * Read-only holder filled from several different replies, so which fields carry values depends on
 * the reply that produced it. Every field has a getter and none has a setter. Numbers that are
 * never filled in stay 0, and strings and lists stay null; IgoShopDetailsActivity treats a null
 * codeList as empty.
 */
package com.brataza.ui.igo.main_shop.bean;

import java.util.List;

/**
 * A goods in its current round. integral is the points one lucky code costs, totalIntegral the
 * caller's points, condNum the codes that close the round, residueNum the codes left, rate the
 * progress in percent, codeList the caller's codes in this round, addText how many that is,
 * collect 1 when the caller collected it; nowTime and endTime are epoch milliseconds.
 * In the collections, id is the collection and bizId the goods. In the participations, id is the
 * participation and status 0 waiting, 1 won, 2 not won.
 */
public class MainShopKillListBean {
    private String id;
    private String bizId;
    private String goodsName;
    private String imageUrl;
    private int integral;
    /**
     * totalIntegral and residueNum are long while integral is an int; the exchange dialog receives
     * all three.
     */
    private long totalIntegral;
    private long residueNum;
    private int turnsNum;
    private int totalTurns;
    private int winners;
    private int condNum;
    /**
     * IgoShopDetailsActivity draws rate on a progress bar and switches its label colour once rate
     * passes 50.
     */
    private int rate;
    private List<ShopDetailsListCodeBean> codeList;
    private String nowTime;
    private String endTime;
    private String details;
    private String service;
    /**
     * addText 0 selects the first-exchange button label on the details screen.
     */
    private int addText;
    /**
     * collect 1 shows the cancel button; any other value shows the add button.
     */
    private int collect;
    /**
     * Any status outside 0 to 2 has no meaning of its own here.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getBizId() {
        return bizId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public long getTotalIntegral() {
        return totalIntegral;
    }

    public long getResidueNum() {
        return residueNum;
    }

    public int getTurnsNum() {
        return turnsNum;
    }

    public int getTotalTurns() {
        return totalTurns;
    }

    public int getWinners() {
        return winners;
    }

    public int getCondNum() {
        return condNum;
    }

    public int getRate() {
        return rate;
    }

    public List<ShopDetailsListCodeBean> getCodeList() {
        return codeList;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDetails() {
        return details;
    }

    public String getService() {
        return service;
    }

    public int getAddText() {
        return addText;
    }

    public int getCollect() {
        return collect;
    }

    public int getStatus() {
        return status;
    }
}
