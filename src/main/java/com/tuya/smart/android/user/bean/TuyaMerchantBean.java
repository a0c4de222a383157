/*
 * Holds a merchant's code and name with no checks, both null until set;
 * ITuyaUserLoginOriginalCallback.onPreLogin hands over a list of these so one can be chosen.
 */
package com.tuya.smart.android.user.bean;

public class TuyaMerchantBean {
    private String merchantCode;
    private String merchantName;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
