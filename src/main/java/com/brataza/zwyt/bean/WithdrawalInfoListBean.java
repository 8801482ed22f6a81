package com.brataza.zwyt.bean;

/**
 * A withdrawal record: points withdrawn, status, createTime in epoch milliseconds.
 */
public class WithdrawalInfoListBean {
    private String id;
    private long integral;
    private int status;
    private String createTime;

    public String getId() {
        return id;
    }

    public long getIntegral() {
        return integral;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
