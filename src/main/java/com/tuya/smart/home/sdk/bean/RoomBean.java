/*
 * Holds a room's id, name and display order; equality and hash use only roomId, so two beans with
 * the same id and different names are equal.
 */
package com.tuya.smart.home.sdk.bean;

/**
 * A room of a home; equal by room id.
 */
public class RoomBean {
    private long roomId;
    private String name;
    private int displayOrder;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        return o instanceof RoomBean && ((RoomBean) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does; for example roomId 1L<<32
        // gives 1.
        return (int) (roomId ^ (roomId >>> 32));
    }

}
