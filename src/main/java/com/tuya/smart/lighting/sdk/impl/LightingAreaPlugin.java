/*
 * Creates a new LightingArea on each newAreaInstance call. Every caller of getAreaObserverManager
 * gets the same AreaObserverManager.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.api.IAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;

/**
 * The lighting area plugin: area instances and one observer manager.
 */
public class LightingAreaPlugin implements ILightingAreaPlugin {
    /**
     * There is one manager per plugin instance, so observers registered through any caller share
     * one list.
     */
    private final AreaObserverManager observerManager = new AreaObserverManager();

    @Override
    public ILightingArea newAreaInstance(long projectId, long areaId) {
        return new LightingArea(projectId, areaId);
    }

    @Override
    public IAreaObserverManager getAreaObserverManager() {
        return observerManager;
    }
}
