/*
 * Holds the signed-in account's id; PrefManager stores it as Gson JSON.
 */
package com.ixsalin.iptv.android.models;

public class OnlineUserModel {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
