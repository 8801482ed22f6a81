/*
 * Holds one code string, shown as-is in a CodePageAdapter cell.
 */
package com.brataza.ui.igo.main_shop.bean;

/**
 * A lucky code.
 */
public class ShopDetailsListCodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
