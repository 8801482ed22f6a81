/*
 * Write-only request model carrying just the avatar value.
 */
package com.brataza.zwyt.bean;

/**
 * JSON body of updateUserProfile.
 */
public class PostUserInfoBean {
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
