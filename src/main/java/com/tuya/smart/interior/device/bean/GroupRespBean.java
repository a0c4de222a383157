/*
 * Holds one group as the cloud returns it: a numeric id, a name, a type code, a mesh id and two
 * display orders. ITuyaGroupCacheManager.getGroupRespBean returns it by group id.
 */
package com.tuya.smart.interior.device.bean;

/**
 * A group as the cloud returns it, with its orders in the room and the home.
 */
public class GroupRespBean {
    /**
     * A long, the same type the group factories and caches take as a group id.
     */
    private long id;
    private String name;
    /**
     * A plain int code; this class defines no named values for it.
     */
    private int groupType;
    private String meshId;
    private int displayOrder;
    /**
     * Unset int fields read 0.
     */
    private int homeDisplayOrder;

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

}
