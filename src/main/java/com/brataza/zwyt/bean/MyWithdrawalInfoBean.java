/*
 * Mirrors the nested response shape: getList().getData() is the page's record list, and either
 * level stays null until filled.
 */
package com.brataza.zwyt.bean;

import java.util.List;

/**
 * One page of withdrawal records, nested as list.data.
 */
public class MyWithdrawalInfoBean {
    private Page list;

    public Page getList() {
        return list;
    }

    public static class Page {
        private List<WithdrawalInfoListBean> data;

        public List<WithdrawalInfoListBean> getData() {
            return data;
        }
    }
}
