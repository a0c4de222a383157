/*
 * Nests recursively: each entry of areas is itself an AreaBean, so walking areas depth-first
 * reaches every descendant, while parentAreaId points back up by id only, not by reference.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * An area of a project as tuya.m.cl.area.list returns it, with its child areas and its groups.
 */
public class AreaBean {
    private long areaId;
    /**
     * Id of the enclosing area; within this bean it is the only way back up the tree.
     */
    private long parentAreaId;
    private String name;
    /**
     * Level of the area in the tree, the same kind of value as AreaConfig's roomLevel, where 1 is
     * the top.
     */
    private int roomLevel;
    private int roomSource;
    /**
     * clientCount, quickSwitchStatus and collectionStatus read 0 until set.
     */
    private int clientCount;
    private int quickSwitchStatus;
    private int collectionStatus;
    /**
     * Child areas; left null until set, so callers check it before walking the tree.
     */
    private List<AreaBean> areas;
    /**
     * Groups of this area; like areas, null until set.
     */
    private List<GroupBean> areaGoups;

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

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public List<GroupBean> getAreaGoups() {
        return areaGoups;
    }

    public void setAreaGoups(List<GroupBean> areaGoups) {
        this.areaGoups = areaGoups;
    }

}
