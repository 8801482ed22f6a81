/*
 * Wraps a page of goods in records, plus a Kill block with its own goods list and two time
 * strings. There are getters only, and any part the reply omits is null.
 */
package com.brataza.ui.igo.main_shop.bean;

import java.util.List;

/**
 * One page of goods (records); kill is the flash-sale block of the points goods.
 */
public class MainShopBean {
    private List<MainShopKillListBean> records;
    private Kill kill;

    public List<MainShopKillListBean> getRecords() {
        return records;
    }

    public Kill getKill() {
        return kill;
    }

    /**
     * Being static, Kill can be created without an enclosing MainShopBean instance.
     */
    public static class Kill {
        private List<MainShopKillListBean> itemList;
        /**
         * nowTime and endTime are strings, so a countdown must parse both first.
         */
        private String nowTime;
        private String endTime;

        public List<MainShopKillListBean> getItemList() {
            return itemList;
        }

        public String getNowTime() {
            return nowTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
