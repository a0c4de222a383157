package com.tuya.smart.transfer.lighting.bean;

/**
 * Kinds of devices a transfer screen can filter on: devices with no area, illegal devices and
 * devices whose master group is lost.
 */
public enum Label {
    UN_AREA,
    ILLEGAL,
    MASTER_GROUP_LOST
}
