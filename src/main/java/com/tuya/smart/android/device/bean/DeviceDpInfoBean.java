package com.tuya.smart.android.device.bean;

/**
 * A data point of a device as the multi-control screens show it: id and display name.
 */
public class DeviceDpInfoBean {
    private int dpId;
    private String name;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
