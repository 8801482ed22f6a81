/*
 * Every field is a String with a getter only and is null when never filled in; area and address
 * are separate, so a full address needs both.
 */
package com.brataza.ui.igo.main_shop.bean;

/**
 * A prize order: the winning code and, once chosen, the delivery address.
 */
public class IgoOrderDetailsBean {
    private String goodsName;
    private String imageUrl;
    private String code;
    private String userName;
    private String mobile;
    private String area;
    private String address;

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
