package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.home.AreaBusiness;
import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.sdk.home.HomeKitModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.project.module.ProjectConfigModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * One project (a home of the home SDK): delete, its area levels and its area tree.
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

    /**
     * Loads the area tree of this project from the cloud into the area cache.
     */
    public void requestAreaListInProject(final ITuyaResultCallback<AreaListInProjectResponse> callback) {
        new AreaBusiness().getAreaListInProject(homeId, new Business.ResultListener<AreaListInProjectResponse>() {
            @Override
            public void onFailure(BusinessResponse response, AreaListInProjectResponse result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, AreaListInProjectResponse result, String apiName) {
                if (result != null) {
                    AreaCacheManager.getInstance().setProjectAreasCache(homeId, result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
