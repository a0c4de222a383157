/*
 * Gives the area's cached bean and moves devices into the area, reporting which devices succeeded
 * and which failed through the callback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

import java.util.List;

/**
 * One area of a project.
 */
public interface ILightingArea {
    AreaBean getCurrentAreaBeanCache();

    void requestPutDeviceInArea(List<String> devIds, ITuyaResultCallback<DeviceTaskResultBean> callback);
}
