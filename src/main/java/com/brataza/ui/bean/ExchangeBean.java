/*
 * Read-only page wrapper, and records stays null when the answer has no records field.
 */
package com.brataza.ui.bean;

import java.util.List;

/**
 * One page of records (orders, exchanges, transfers, points details).
 */
public class ExchangeBean {
    private List<ExchangeRecordsBean> records;

    public List<ExchangeRecordsBean> getRecords() {
        return records;
    }
}
