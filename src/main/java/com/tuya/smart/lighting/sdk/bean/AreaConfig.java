package com.tuya.smart.lighting.sdk.bean;

/**
 * One level of a project's area tree: its level (1 = top) and what areas of that level are called.
 */
public class AreaConfig {
    private int roomLevel;
    private String name;

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
