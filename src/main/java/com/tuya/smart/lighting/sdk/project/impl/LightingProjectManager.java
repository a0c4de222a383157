package com.tuya.smart.lighting.sdk.project.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.project.module.ProjectConfigModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Projects are handled as homes of the home plugin. This class maps project calls onto
 * home-manager calls and onto per-id LightingProject objects.
 */
public class LightingProjectManager implements ILightingProjectManager {
    private static LightingProjectManager mInstance;
    private final ITuyaHomePlugin mTuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
    /**
     * One config model made with id 0 and kept for the whole singleton. Only getProjectConfigList
     * uses it.
     */
    private final ProjectConfigModel projectConfigModel = new ProjectConfigModel(0L);

    /**
     * 项目单例
     *
     * @return
     */
    public static synchronized LightingProjectManager getInstance() {
        if (mInstance == null) {
            mInstance = new LightingProjectManager();
        }
        return mInstance;
    }

    private LightingProjectManager() {
    }


    /**
     * Get the project list
     *
     * @param callback
     */
    @Override
    public void getProjectList(ITuyaGetHomeListCallback callback) {
        // The home plugin's callback receives the list directly, with no wrapping here.
        mTuyaHomePlugin.getHomeManagerInstance().queryHomeList(callback);
    }

    /**
     * Get the project information by ID
     *
     * @param homeId
     * @return
     */
    @Override
    public HomeBean getProjectById(long homeId) {
        return mTuyaHomePlugin.getDataInstance().getHomeBean(homeId);
    }

    /**
     * Create the project based on the parameters
     *
     * @param name
     * @param lon
     * @param lat
     * @param geoName
     * @param callback
     */
    @Override
    public void createProject(String name, String lon, String lat, String geoName, ITuyaHomeResultCallback callback) {
        // The home manager takes geoName before lon and lat in this overload, unlike this method's
        // own parameter order. The value 1 is passed on every create.
        mTuyaHomePlugin.getHomeManagerInstance().createHome(name, geoName, lon, lat, 1, callback);
    }

    /**
     * Create the project based on the parameters
     *
     * @param areaId
     * @param name
     * @param lon
     * @param lat
     * @param geoName
     * @param newParentId
     * @param callback
     */
    @Override
    public void createProject(int areaId, String name, String lon, String lat, String geoName, String newParentId, ITuyaHomeResultCallback callback) {
        // In this overload the home manager takes lon and lat before geoName, and newParentId
        // after the same constant 1.
        mTuyaHomePlugin.getHomeManagerInstance().createHome(areaId, name, lon, lat, geoName, 1, newParentId, callback);
    }

    /**
     * Delete the project
     *
     * @param homeId
     * @param callback
     */
    @Override
    public void delete(long homeId, String newParentId, IResultCallback callback) {
        // A new LightingProject is built for each call from homeId alone; no project object is
        // cached.
        new LightingProject(homeId).delete(newParentId, callback);
    }

    /**
     * Get the configuration information of the project by project ID
     *
     * @param homeId   homeId
     * @param callback callback
     */
    @Override
    public void getProjectConfig(long homeId, ITuyaResultCallback<List<AreaConfig>> callback) {
        // Same as delete: a short-lived LightingProject for homeId serves the area config request.
        new LightingProject(homeId).getAreaConfig(callback);
    }

    /**
     * project list
     */
    @Override
    public void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback) {
        // The wrapper lets a null callback pass without error. Results and errors are forwarded
        // unchanged.
        projectConfigModel.getProjectConfigList(new ITuyaResultCallback<List<LightingProjectConfigsBean>>() {
            @Override
            public void onSuccess(List<LightingProjectConfigsBean> result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

}
