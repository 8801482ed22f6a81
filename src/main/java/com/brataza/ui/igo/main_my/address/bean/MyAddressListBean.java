/*
 * Read-only holder of one delivery address. The adapter shows its fields,
 * MyAddressAddPresenter.addressSelect sends them back along with status, and id is what the list
 * screen passes to delete.
 */
package com.brataza.ui.igo.main_my.address.bean;

/**
 * A delivery address; status 1 is the default address.
 */
public class MyAddressListBean {
    private String id;
    private String userName;
    private String mobile;
    private String area;
    private String address;
    private int status;

    public String getId() {
        return id;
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

    public int getStatus() {
        return status;
    }
}
