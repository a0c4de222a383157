package com.tuya.smart.home.sdk.bean;

/**
 * A device or group of a home, in the order to save (bizType: BizParentTypeEnum type).
 */
public class DeviceAndGroupInHomeBean {
    private String bizId;
    private int bizType;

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

}
