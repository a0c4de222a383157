/*
 * Lists, reads, creates and deletes projects, held as HomeBean and keyed by homeId, and reads
 * their area level configuration; every call but getProjectById answers through a callback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ILightingProjectManager {
    void getProjectList(ITuyaGetHomeListCallback callback);

    HomeBean getProjectById(long homeId);

    void createProject(String name, String lon, String lat, String geoName, ITuyaHomeResultCallback callback);

    /**
     * Overload that also takes an areaId and a newParentId; lon and lat are passed as strings.
     */
    void createProject(int areaId, String name, String lon, String lat, String geoName, String newParentId, ITuyaHomeResultCallback callback);

    void delete(long homeId, String newParentId, IResultCallback callback);

    void getProjectConfig(long homeId, ITuyaResultCallback<List<AreaConfig>> callback);

    /**
     * getProjectConfig gives one project's area levels, while this gives the levels for every kind
     * of project that can be created.
     */
    void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback);
}
