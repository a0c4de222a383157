package com.tuya.smart.lighting.bean;

/**
 * One row of the device list: the device's id, name and online state, its switch (the dp id, or
 * null when the device has no switch dp, and the switch state) and whether the row is chosen.
 */
public class DeviceListWrapperBean {
    private String devId;
    private String name;
    private boolean online;
    private String switchDpId;
    private boolean switchOn;
    private boolean choose;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getSwitchDpId() {
        return switchDpId;
    }

    public void setSwitchDpId(String switchDpId) {
        this.switchDpId = switchDpId;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
