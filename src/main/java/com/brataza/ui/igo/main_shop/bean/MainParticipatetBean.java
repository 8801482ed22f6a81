/*
 * Read-only holder of one participation, with every field exposed through a getter and none
 * through a setter. imageUrl is a list of pictures rather than a single one. lotteryTime and
 * deliveryType are strings, so any comparison needs parsing first.
 */
package com.brataza.ui.igo.main_shop.bean;

import java.util.List;

/**
 * One participation: the round (num) of a goods the account entered, its codes (code, joined by
 * spaces), the draw time (lotteryTime, epoch milliseconds) and the prize state (deliveryType).
 * showAdd is true while the round is open; addText is the number of codes held.
 */
public class MainParticipatetBean {
    private String id;
    private List<String> imageUrl;
    private String goodsName;
    private int num;
    private String lotteryTime;
    /**
     * All codes sit in one string; splitting on spaces gives each one, e.g. "A1 B2" gives two
     * codes.
     */
    private String code;
    private String deliveryType;
    private String service;
    private boolean showAdd;
    private int addText;

    public String getId() {
        return id;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getNum() {
        return num;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public String getCode() {
        return code;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getService() {
        return service;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public int getAddText() {
        return addText;
    }
}
