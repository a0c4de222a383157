package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.List;

/**
 * One page of tuya.m.cl.device.list: the devices, the key of the next page and whether this is the last page.
 */
public class LightingDeviceListBean {
    public String offsetKey;
    public boolean end;
    public List<DeviceRespBean> devices;

    public String getOffsetKey() {
        return offsetKey;
    }

    public boolean isEnd() {
        return end;
    }

    public List<DeviceRespBean> getDevices() {
        return devices;
    }
}
