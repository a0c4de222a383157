/*
 * Carries a code login's inputs: country code, username and code, plus merchantCode, which can
 * take a TuyaMerchantBean's code when an account belongs to several merchants. All are plain
 * strings, null until set, stored unchecked.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithCodeReqBean {
    private String countryCode;
    private String username;
    private String code;
    private String merchantCode;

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

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
