/*
 * Holds a user's uid and username only, a reduced form of User's same-named fields; both are null
 * until set.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserSimpleBean {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
