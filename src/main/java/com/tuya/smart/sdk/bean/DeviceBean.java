/*
 * A mutable holder for one cached device. It carries the device's identity, name, product and
 * category, online state, area, mesh and its data point values, and each field is read and written
 * through a plain getter and setter.
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

/**
 * A device as the SDK keeps it in its device cache.
 */
public class DeviceBean {
    /**
     * Unlike the other fields, devId is public, so it can be written directly as well as through
     * setDevId.
     */
    public String devId;
    private String name;
    private String productId;
    private String category;
    /**
     * A boxed Boolean that stays null until set; unboxing it then throws NullPointerException.
     */
    private Boolean isOnline;
    /**
     * A primitive, so it reads 0 when no area was set.
     */
    private long areaId;
    private String areaName;
    private String meshId;
    /**
     * Data point values keyed by data point id. The setter keeps the caller's map itself, so later
     * changes to that map show here.
     */
    private Map<String, Object> dps;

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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
