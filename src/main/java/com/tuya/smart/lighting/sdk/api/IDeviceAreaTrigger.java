package com.tuya.smart.lighting.sdk.api;

import java.util.List;

/**
 * Devices moved into another area.
 */
public interface IDeviceAreaTrigger {
    void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId);
}
