package com.tuya.smart.lighting.sdk.bean;

/**
 * A device member of a filter group.
 */
public class ComplexDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
