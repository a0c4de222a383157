package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

/**
 * Plugin for lighting areas: the area bean cache, the parent/child relations and the area tree cache.
 */
public interface ILightingPlugin {
    ILightingAreaCacheManager getAreaCacheInstance();

    IAreaReleationManager getAreaReleationManagerInstance();

    ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance();
}
