package com.tuya.smart.lighting.sdk.api;

/**
 * Plugin for lighting areas: area instances and the area observers.
 */
public interface ILightingAreaPlugin {
    ILightingArea newAreaInstance(long projectId, long areaId);

    IAreaObserverManager getAreaObserverManager();
}
