package com.tuya.smart.sdk.bean;

/**
 * A device that can be in a group; checked when it is in it.
 */
public class GroupDeviceBean {
    private String devId;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
