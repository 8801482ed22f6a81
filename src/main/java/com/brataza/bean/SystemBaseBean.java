/*
 * Generic envelope filled by Gson, with T the data type of each call. The getters return the
 * fields without checks, so callers test code or status themselves.
 */
package com.brataza.bean;

/**
 * Envelope of every server answer: code 1 / status "success" carries data; code -1 / status
 * "NotLoginException" asks for a login; code 0 is a refusal whose message says why.
 */
public class SystemBaseBean<T> {
    private int code;
    private String status;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
