package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * A group whose devices are kept out of a transfer.
 */
public class FilterGroup {
    private List<ComplexDeviceBean> devices;

    public List<ComplexDeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<ComplexDeviceBean> devices) {
        this.devices = devices;
    }
}
