/*
 * Carries a password reset's inputs: country code, username, code and newPassword. All four are
 * plain strings, null until set. The setters store each value as given, so any format or emptiness
 * check must happen outside this bean.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserFindPwdReqBean {
    private String countryCode;
    private String username;
    private String code;
    private String newPassword;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
