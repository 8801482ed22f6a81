/*
 * Write-only request model: setters fill id, apply_status and reasonType, all strings, and nothing
 * in the class reads them back.
 */
package com.brataza.zwyt.bean;

/**
 * JSON body of junior_submit.
 */
public class PostOrderBean {
    private String id;
    private String apply_status;
    private String reasonType;

    public void setId(String id) {
        this.id = id;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
}
