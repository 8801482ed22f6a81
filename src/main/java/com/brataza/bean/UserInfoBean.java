/*
 * Gson-read holder of a single field, the uploaded file's url.
 */
package com.brataza.bean;

public class UserInfoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
