package com.brataza.bean;

/**
 * Answer of the avatar upload: code 1 on success, data holds the uploaded file (see UserInfoBean).
 */
public class BaseRespBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
