package com.tuya.sdk.user.bean;

/**
 * The key the server gives for a checked password (used to withdraw the account).
 */
public class KeyBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
