/*
 * A mutable holder for one device group. It carries the numeric id and name, the group type, the
 * mesh it belongs to, the device acting as master and its place in the display order.
 */
package com.tuya.smart.sdk.bean;

/**
 * A device group; groupType 3 is a mesh group.
 */
public class GroupBean {
    private long id;
    private String name;
    /**
     * A plain int that reads 0 until set.
     */
    private int groupType;
    private String meshId;
    /**
     * The device id of the group's master device, or null when unset.
     */
    private String masterDevId;
    /**
     * The sort position among groups, 0 until set.
     */
    private int displayOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getMasterDevId() {
        return masterDevId;
    }

    public void setMasterDevId(String masterDevId) {
        this.masterDevId = masterDevId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
