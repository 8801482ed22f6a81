/*
 * Read-only record of one withdrawal, with only getters.
 */
package com.brataza.zwyt.bean;

/**
 * A withdrawal record: points withdrawn, createTime in epoch milliseconds.
 */
public class WithdrawalInfoListBean {
    private long integral;
    /**
     * Held as text, so it must be parsed to a long before it can be formatted as a date.
     */
    private String createTime;

    public long getIntegral() {
        return integral;
    }

    public String getCreateTime() {
        return createTime;
    }
}
