package com.tuya.smart.home.sdk.bean;

/**
 * A device or group of a room, in the order to save (type: BizParentTypeEnum type).
 */
public class DeviceAndGroupInRoomBean {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
