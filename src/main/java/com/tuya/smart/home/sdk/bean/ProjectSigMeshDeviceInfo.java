/*
 * Holds one SIG mesh device of a project as plain fields: device and product ids, mesh id and node
 * id, two key strings, MAC, area id and mesh category. It is the element type of
 * ProjectSigMeshDeviceBean.devices and the input that
 * ITuyaSigMeshDevListCacheManager.updateProjectSigMeshDeviceBean takes.
 */
package com.tuya.smart.home.sdk.bean;

/**
 * One SIG mesh device of a project.
 */
public class ProjectSigMeshDeviceInfo {
    private String devId;
    private String productId;
    private String meshId;
    private String nodeId;
    /**
     * The key strings are kept as given; toString is not overridden, so printing the bean shows
     * only its class name and hash.
     */
    private String devKey;
    private String localKey;
    private String mac;
    /**
     * A long that reads 0 when never set.
     */
    private long areaId;
    private String meshCategory;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getMeshCategory() {
        return meshCategory;
    }

    public void setMeshCategory(String meshCategory) {
        this.meshCategory = meshCategory;
    }

}
