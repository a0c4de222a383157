package com.tuya.sdk.home.bean;

/**
 * One entry of the home order reply: a device or group (bizType) and its order in the home.
 */
public class DeviceSortResponseBean {
    private String bizId;
    private int bizType;
    private int homeDisplayOrder;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

}
