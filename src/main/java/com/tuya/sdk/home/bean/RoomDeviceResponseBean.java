package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.UniversalBean;

/**
 * One entry of the room order reply: a device or group (type) and its order in the room.
 */
public class RoomDeviceResponseBean extends UniversalBean {
}
