/*
 * Filled by Gson from the upload answer; with no setters, its values come only from
 * deserialisation.
 */
package com.brataza.bean;

import com.google.gson.JsonElement;

/**
 * Answer of the avatar upload: code 1 on success, data holds the uploaded file (see UserInfoBean);
 * kept as JSON, whose toString() is the JSON text that the caller parses again.
 */
public class BaseRespBean {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
