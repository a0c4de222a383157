/*
 * Works on one area of one project. It reads the area's bean from the area tree cache and falls
 * back to the lighting plugin's area cache. It moves devices into the area through
 * AreaBusiness.saveDeviceRoom. The cloud answers only yes or no, and that answer becomes a
 * DeviceTaskResultBean that marks all the given devices as moved or all as failed, with no outcome
 * per device.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.AreaBusiness;
import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Area areaId of project projectId (TuyaLightingKitSDK.newAreaInstance and ILightingAreaPlugin.newAreaInstance).
 */
public class LightingArea implements ILightingArea {
    private final long projectId;
    private final long areaId;

    public LightingArea(long projectId, long areaId) {
        this.projectId = projectId;
        this.areaId = areaId;
    }

    /**
     * The cached bean of this area (area tree cache, else the lighting plugin's area cache), or null.
     */
    @Override
    public AreaBean getCurrentAreaBeanCache() {
        AreaBean bean = AreaCacheManager.getInstance().getCurrentAreaBean(areaId);
        // PluginManager.service can return null; the check below then leaves only the tree cache
        // result.
        ILightingPlugin plugin = PluginManager.service(ILightingPlugin.class);
        if (bean == null && plugin != null) {
            bean = plugin.getAreaCacheInstance().get(areaId);
        }
        return bean;
    }

    /**
     * Puts the devices into this area on the cloud; the result lists all of them as moved, or all
     * as failed when the cloud answers false.
     */
    @Override
    public void requestPutDeviceInArea(final List<String> devIds, final ITuyaResultCallback<DeviceTaskResultBean> callback) {
        // devIds is read again inside onSuccess and is not copied first. If the caller changes the
        // list before the answer arrives, the result reflects those changes.
        new AreaBusiness().saveDeviceRoom(projectId, areaId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // When callback is null, both failure and success go unreported.
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                DeviceTaskResultBean bean = new DeviceTaskResultBean();
                List<DeviceTaskResultBean.TaskResultBean> success = new ArrayList<>();
                // Boolean.TRUE.equals treats a null result as false. For example, devIds [a, b]
                // with result true gives success [a, b] and failed []; with false or null it gives
                // success [] and failed [a, b].
                if (Boolean.TRUE.equals(result)) {
                    for (String devId : devIds) {
                        success.add(new DeviceTaskResultBean.TaskResultBean(devId));
                    }
                    bean.setFailed(new ArrayList<String>());
                } else {
                    // This is a copy, so the bean does not share the caller's list.
                    bean.setFailed(new ArrayList<>(devIds));
                }
                bean.setSuccess(success);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }
}
