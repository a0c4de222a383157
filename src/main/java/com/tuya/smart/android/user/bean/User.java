/*
 * Holds the logged-in user's session and profile strings plus an open map of extra values. Every
 * string field starts null. Extras starts as an empty HashMap, so getExtras is non-null until
 * setExtras is given null.
 */
package com.tuya.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user; sid is the session the network layer sends.
 */
public class User {
    private String sid;
    private String uid;
    private String username;
    private String nickName;
    private String email;
    private String mobile;
    private String headPic;
    /**
     * Created up front so callers can put into getExtras() without a null check.
     */
    private Map<String, Object> extras = new HashMap<>();

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * Returns the live map, not a copy: entries a caller adds or removes change this user.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Stores the given map itself, so later changes to it show through getExtras; passing null
     * makes getExtras return null.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
