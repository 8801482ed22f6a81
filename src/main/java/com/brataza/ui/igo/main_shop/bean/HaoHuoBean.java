/*
 * Read-only holder of a special's id, name, header image and goods list. The times are kept as
 * strings, so callers parse them before comparing, and any field that is never filled in is null.
 */
package com.brataza.ui.igo.main_shop.bean;

import java.util.List;

/**
 * A special (专题) with its goods; beginTime and endTime are epoch milliseconds.
 */
public class HaoHuoBean {
    private String id;
    private String name;
    private String topImgUrl;
    private String beginTime;
    private String endTime;
    /**
     * Uses the same goods bean as the shop lists.
     */
    private List<MainShopKillListBean> itemList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<MainShopKillListBean> getItemList() {
        return itemList;
    }
}
