/*
 * Holds one device as the cloud returns it: ids, product and category, online state, area, mesh
 * placement, keys, MAC, two display orders, a map of data values and a nested topology record.
 * DeviceGwBean extends it without adding fields, and ITuyaDevListCacheManager returns it by device
 * id. Accessors read and write fields directly, with no checks or copies.
 */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

/**
 * A device as the cloud returns it (tuya.m.cl.device.list and others).
 */
public class DeviceRespBean {
    private String devId;
    private String name;
    private String productId;
    private String category;
    /**
     * A boxed Boolean, so it is null when never set; unboxing getIsOnline() into a boolean then
     * throws NullPointerException.
     */
    private Boolean isOnline;
    private long areaId;
    /**
     * meshId and nodeId exist here and again in deviceTopo; nothing in this bean keeps the two
     * pairs in step.
     */
    private String meshId;
    /**
     * Maps string keys to untyped values; getDps returns the stored map itself, which is null
     * until set.
     */
    private Map<String, Object> dps;
    private String nodeId;
    private String devKey;
    private String localKey;
    private String mac;
    /**
     * Both display orders are ints that read 0 when never set.
     */
    private int displayOrder;
    private int homeDisplayOrder;
    /**
     * Null until set, so callers that reach into it need a null check.
     */
    private DeviceTopoMoudle deviceTopo;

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

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public DeviceTopoMoudle getDeviceTopo() {
        return deviceTopo;
    }

    public void setDeviceTopo(DeviceTopoMoudle deviceTopo) {
        this.deviceTopo = deviceTopo;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    /**
     * Where the device sits in its mesh.
     */
    public static class DeviceTopoMoudle {
        /**
         * The same two fields as the outer bean's meshId and nodeId, held separately.
         */
        private String meshId;
        private String nodeId;

        public String getMeshId() {
            return meshId;
        }

        public void setMeshId(String meshId) {
            this.meshId = meshId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }
    }

}
