package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.sdk.home.HomeKitModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.project.module.ProjectConfigModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * One project (a home of the home SDK): delete, its area levels and its cached area tree.
 */
public class LightingProject {
    private final long homeId;

    public LightingProject(long homeId) {
        this.homeId = homeId;
    }

    /**
     * Deletes the project on the cloud (key: newParentId) and drops it from the home cache.
     */
    public void delete(String newParentId, IResultCallback callback) {
        new HomeKitModel(homeId).dismissHome(newParentId, callback);
    }

    public void getAreaConfig(ITuyaResultCallback<List<AreaConfig>> callback) {
        new ProjectConfigModel(homeId).getAreaConfig(callback);
    }

    /**
     * The cached area tree of this project, or null before it was loaded.
     */
    public AreaListInProjectResponse getAreaListInProjectResponse() {
        return AreaCacheManager.getInstance().getAreaListInProjectResponse(homeId);
    }
}
