/*
 * Gives access to three area stores. The area bean cache and the parent-relation manager are
 * created once per plugin instance. The process-wide AreaCacheManager singleton is returned as the
 * dispose manager.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.smart.interior.api.ILightingAreaCacheManager;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

/**
 * The lighting plugin: the area bean cache, the area relations and the area tree cache (AreaCacheManager).
 */
public class LightingPlugin implements ILightingPlugin {
    /**
     * The same instances are returned on every call, so data put in through one caller is seen by
     * every other caller using this plugin.
     */
    private final LightingAreaCache areaCache = new LightingAreaCache();
    private final AreaReleationManager releationManager = new AreaReleationManager();

    @Override
    public ILightingAreaCacheManager getAreaCacheInstance() {
        return areaCache;
    }

    @Override
    public IAreaReleationManager getAreaReleationManagerInstance() {
        return releationManager;
    }

    @Override
    public ITuyaLightingAreaCacheDisposeManager getAreaDisposeInstance() {
        return AreaCacheManager.getInstance();
    }
}
