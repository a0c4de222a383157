/*
 * Hands out area and project objects through one shared instance; each call builds a new object
 * from the ids given, so nothing is cached or shared between callers.
 */
package com.tuya.smart.lighting.sdk;

import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.impl.LightingArea;
import com.tuya.smart.lighting.sdk.project.impl.LightingProject;

/**
 * Entry of the lighting SDK: area and project instances.
 */
public final class TuyaLightingKitSDK {
    private static final TuyaLightingKitSDK INSTANCE = new TuyaLightingKitSDK();

    public static TuyaLightingKitSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so getInstance() is the only way to reach the SDK.
     */
    private TuyaLightingKitSDK() {
    }

    public ILightingArea newAreaInstance(long projectId, long areaId) {
        return new LightingArea(projectId, areaId);
    }

    public LightingProject newProjectInstance(long projectId) {
        return new LightingProject(projectId);
    }
}
