package com.tuya.smart.home.sdk.bean;

/**
 * Per-area device summary of one device type (tuya.m.cl.area.device.summary): type id, its name, the device count.
 */
public class AreaDeviceSummaryBean {
    private long areaId;
    private String id;
    private String name;
    private int count;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
