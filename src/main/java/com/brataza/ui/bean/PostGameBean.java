/*
 * Write-only request body: serialised by field name, so page, limit and onWork become the JSON
 * keys, and any of them left unset goes out as 0.
 */
package com.brataza.ui.bean;

/**
 * JSON body of findUserMachineDetailList.
 */
public class PostGameBean {
    private int page;
    private int limit;
    private int onWork;

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnWork(int onWork) {
        this.onWork = onWork;
    }
}
