/*
 * Represents one node of an area tree: its id, its parent's id, a name and several int codes and
 * flags, plus a list of child nodes of the same type. A whole tree is reached through the children
 * of its root. HomeActivity instead scans the flat list the area cache returns and takes the first
 * node with parentAreaId 0 as the top area.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a project's area tree (tuya.m.cl.area.condition.*): the area and its child areas.
 */
public class SimpleAreaBean {
    private long areaId;
    /**
     * 0 marks a top area for HomeActivity.showProject; a bean whose parent was never set also
     * reads 0.
     */
    private long parentAreaId;
    private String name;
    private int type;
    private int roomLevel;
    private int roomSource;
    private boolean readOnly;
    private int clientCount;
    private int quickSwitchStatus;
    private int collectionStatus;
    /**
     * Starts empty rather than null, so children can be added to a new node at once.
     */
    private List<SimpleAreaBean> areas = new ArrayList<>();

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getParentAreaId() {
        return parentAreaId;
    }

    public void setParentAreaId(long parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public int getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getQuickSwitchStatus() {
        return quickSwitchStatus;
    }

    public void setQuickSwitchStatus(int quickSwitchStatus) {
        this.quickSwitchStatus = quickSwitchStatus;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public List<SimpleAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<SimpleAreaBean> areas) {
        // Keeps the given list itself; after setAreas(null), getAreas returns null.
        this.areas = areas;
    }

    @Override
    public String toString() {
        // Each child prints through its own toString inside List.toString, so one call prints the
        // whole subtree below this node.
        return "SimpleAreaBean{areaId=" + areaId + ", parentAreaId=" + parentAreaId + ", name=" + name + ", areas=" + areas + "}";
    }

}
