/*
 * A mutable bean with one string per endpoint plus the region code; each starts null and each
 * getter returns exactly what was last set, with no checks or normalizing.
 */
package com.tuya.smart.android.user.bean;

/**
 * The cloud endpoints of one region (API, log, QUIC, voice, MQTT); mobileApiUrl is where Business posts.
 */
public class Domain {
    private String mobileApiUrl;
    private String logUrl;
    private String mobileQuicUrl;
    private String aispeechQuicUrl;
    private String aispeechHttpsUrl;
    private String mobileMqttUrl;
    /**
     * The gw addresses sit next to the mobile ones for both API and MQTT; nothing here ties them
     * to the same region code.
     */
    private String gwApiUrl;
    private String gwMqttUrl;
    private String mqttQuicUrl;
    private String mobileMediaMqttUrl;
    private String regionCode;

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getMobileQuicUrl() {
        return mobileQuicUrl;
    }

    public void setMobileQuicUrl(String mobileQuicUrl) {
        this.mobileQuicUrl = mobileQuicUrl;
    }

    public String getAispeechQuicUrl() {
        return aispeechQuicUrl;
    }

    public void setAispeechQuicUrl(String aispeechQuicUrl) {
        this.aispeechQuicUrl = aispeechQuicUrl;
    }

    public String getAispeechHttpsUrl() {
        return aispeechHttpsUrl;
    }

    public void setAispeechHttpsUrl(String aispeechHttpsUrl) {
        this.aispeechHttpsUrl = aispeechHttpsUrl;
    }

    public String getMobileMqttUrl() {
        return mobileMqttUrl;
    }

    public void setMobileMqttUrl(String mobileMqttUrl) {
        this.mobileMqttUrl = mobileMqttUrl;
    }

    public String getGwApiUrl() {
        return gwApiUrl;
    }

    public void setGwApiUrl(String gwApiUrl) {
        this.gwApiUrl = gwApiUrl;
    }

    public String getGwMqttUrl() {
        return gwMqttUrl;
    }

    public void setGwMqttUrl(String gwMqttUrl) {
        this.gwMqttUrl = gwMqttUrl;
    }

    public String getMqttQuicUrl() {
        return mqttQuicUrl;
    }

    public void setMqttQuicUrl(String mqttQuicUrl) {
        this.mqttQuicUrl = mqttQuicUrl;
    }

    public String getMobileMediaMqttUrl() {
        return mobileMediaMqttUrl;
    }

    public void setMobileMediaMqttUrl(String mobileMediaMqttUrl) {
        this.mobileMediaMqttUrl = mobileMediaMqttUrl;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
