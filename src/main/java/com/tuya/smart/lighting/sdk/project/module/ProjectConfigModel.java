/*
 * Adapts LightingProjectBusiness listeners to ITuyaResultCallback. On failure it passes the
 * response's error code and message to onError; on success it passes the parsed list straight to
 * onSuccess. A single business object per model serves both requests, and onDestroy forwards to
 * that object's onDestroy.
 */
package com.tuya.smart.lighting.sdk.project.module;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.project.business.LightingProjectBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the project homeId (0 when no project is meant, as for the config list).
 */
public class ProjectConfigModel {
    private final long homeId;
    /**
     * This object is created with the model and shared by both requests.
     */
    private final LightingProjectBusiness business = new LightingProjectBusiness();

    public ProjectConfigModel(long homeId) {
        this.homeId = homeId;
    }

    public void getProjectConfigList(final ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        business.getProjectConfigList(new Business.ResultListener<ArrayList<LightingProjectConfigsBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LightingProjectConfigsBean> result, String apiName) {
                // getProjectConfigList has no null check, unlike getAreaConfig, so it needs a
                // non-null callback.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LightingProjectConfigsBean> result, String apiName) {
                // The ArrayList is handed over as the List the callback expects, without copying.
                callback.onSuccess(result);
            }
        });
    }

    public void getAreaConfig(final ITuyaResultCallback<List<AreaConfig>> callback) {
        // homeId is sent to the request as its gid.
        business.getAreaConfig(homeId, new Business.ResultListener<ArrayList<AreaConfig>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<AreaConfig> result, String apiName) {
                // A null callback is allowed here, and both outcomes are then dropped.
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<AreaConfig> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
