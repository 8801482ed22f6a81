package com.brataza.ui.igo.main_shop.bean;

/**
 * A prize order: the winning code and, once chosen, the delivery address. status 0 waits for an
 * address, 1 has one; createTime is in epoch milliseconds.
 */
public class IgoOrderDetailsBean {
    private String id;
    private String goodsName;
    private String imageUrl;
    private String code;
    private String createTime;
    private int status;
    private String userName;
    private String mobile;
    private String area;
    private String address;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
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
