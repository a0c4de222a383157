/*
 * Carries a registration's inputs: country code, username, password and code, combining the
 * password of the password login with the code of the code requests. Every field is a plain
 * string, null until set, with no format checks.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserRegisterReqBean {
    private String countryCode;
    private String username;
    private String password;
    private String code;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
