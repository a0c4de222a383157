/*
 * Carries only country code and username, the two fields that every code-based request here
 * shares. Both start null and are stored unchecked.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserSendCodeReqBean {
    private String countryCode;
    private String username;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
