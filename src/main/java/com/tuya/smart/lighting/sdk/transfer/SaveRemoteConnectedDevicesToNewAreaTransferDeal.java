/*
 * Moves the requested devices into the target area through the cloud, skipping any device already
 * listed in the incoming filter groups. The id list is first filtered against the groups. Any
 * remaining ids are sent through the area plugin's area instance for gid and areaId. On success,
 * area observers are told which devices moved and the cached device beans get the new area id and
 * name. Each path except a missing plugin or a coded cloud error reports the same event and passes
 * a TransferResultSummary to the next deal. gid, areaId, devIds, filterGroups, errorMsg and
 * transferListener are inherited from BaseTransferDeal.
 */
package com.tuya.smart.lighting.sdk.transfer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 转移设备
 * 说明：将远程连接的设备关联到新分组
 */
public class SaveRemoteConnectedDevicesToNewAreaTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public SaveRemoteConnectedDevicesToNewAreaTransferDeal(long gid, long areaId, List<String> devIds,
                                                           DefaultDeviceTransferListener listener) {
        super(gid, areaId, devIds, listener);
    }

    /**
     * Stores the incoming groups so the summary built later can carry them, then starts the save.
     * The returned 0 does not reflect the asynchronous outcome, which reaches the next deal or the
     * listener later.
     */
    @Override
    public int onDeal(List<FilterGroup> params) {
        LightingLoggerHelper.input(this.params, params);
        this.filterGroups = params;
        saveRemoteConnectedDevicesByCloud(filterRemoteConnectedDevices(params));
        return 0;
    }

    @Override
    public void onCancel() {

    }

    /**
     * 更新设备到新分组
     * 缓存的device respbean信息
     * areaId areaName
     */
    private void saveRemoteConnectedDevicesByCloud(List<String> devIds) {
        // The summary is built before the emptiness check so the no-device branch still forwards
        // the filter groups.
        TransferResultSummary transferResultSummary = new TransferResultSummary();
        transferResultSummary.setFilterGroups(filterGroups);
        if (devIds != null && !devIds.isEmpty()) {
            ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
            // Without the area plugin the error goes to the listener and getNextDeal is never
            // called, so the chain stops here.
            if (lightingAreaPlugin == null) {
                transferListener.onError("", "internal error,lightingAreaPlugin cannot be null");
                return;
            }
            lightingAreaPlugin.newAreaInstance(gid, areaId).requestPutDeviceInArea(devIds, new ITuyaResultCallback<DeviceTaskResultBean>() {
                @Override
                public void onSuccess(DeviceTaskResultBean deviceTaskResultBean) {
                    // Observers get only the ids in the success list. The cache update below is
                    // given the full requested list, including any ids the cloud put in the failed
                    // list.
                    transferResultSummary.setUpdateDevicesByCloudResult(deviceTaskResultBean);
                    onDevicesAreaChanged(deviceTaskResultBean);
                    updateDeviceRespBeanInCache(devIds);
                    event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                    getNextDeal().onDeal(transferResultSummary);
                }

                @Override
                public void onError(String code, String error) {
                    // Only an error with both a non-empty code and a non-empty message stops the
                    // chain at the listener. For example, code "" with message "timeout" is logged
                    // into errorMsg. All requested ids are then marked failed and the chain
                    // continues.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(error)) {
                        transferListener.onError(code, error);
                    } else {
                        errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + error + "  errorCode:" + code);
                        DeviceTaskResultBean resultBean = new DeviceTaskResultBean();
                        resultBean.setFailed(devIds);
                        transferResultSummary.setUpdateDevicesByCloudResult(resultBean);
                        event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                        getNextDeal().onDeal(transferResultSummary);
                    }
                }
            });
        } else {//no devices left to put into the new area
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(transferResultSummary);
        }
    }

    /**
     * Ids missing from the device cache are skipped. The area name is looked up again for each
     * device and is only set when the lighting plugin and the area info are both available;
     * otherwise only the area id changes.
     */
    private void updateDeviceRespBeanInCache(List<String> devIds) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            for (String devId : devIds) {
                DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(devId);
                if (deviceBean != null) {
                    deviceBean.setAreaId(areaId);
                    ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                    if (lightingPlugin != null) {
                        SimpleAreaBean areaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                        if (areaBean != null) {
                            deviceBean.setAreaName(areaBean.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null result or a null success list. A missing lighting plugin or area
     * info still notifies observers, using an empty area name; a missing area plugin means no one
     * is notified.
     */
    private void onDevicesAreaChanged(DeviceTaskResultBean deviceTaskResultBean) {
        if (deviceTaskResultBean != null && deviceTaskResultBean.getSuccess() != null) {
            ArrayList<String> deviceIds = new ArrayList<>();
            for (DeviceTaskResultBean.TaskResultBean item : deviceTaskResultBean.getSuccess()) {
                deviceIds.add(item.getDevId());
            }
            ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
            ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
            if (areaPlugin != null) {
                String newAreaName = "";
                if (lightingPlugin != null) {
                    SimpleAreaBean newAreaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                    if (newAreaBean != null) {
                        newAreaName = newAreaBean.getName();
                    }
                }
                areaPlugin.getAreaObserverManager().getDeviceAreaTrigger().onDeviceAreaChanged(deviceIds, newAreaName, areaId);
            }
        }
    }

    /**
     * 过滤输入列表里连接上远程设备
     * 比较所有设备id和现有场景中的设备id，过滤出其中被关联到现有分组中的设备
     */
    private List<String> filterRemoteConnectedDevices(List<FilterGroup> params) {
        // Works on a copy so the inherited devIds stay intact. For example, devIds [a, b, c] and
        // group devices [b, d] give [a, c]. remove drops only the first match, so if devIds held b
        // twice, one b would survive.
        List<String> tempIds = new ArrayList<>(devIds);
        if (params != null && params.size() > 0) {
            for (FilterGroup group : params) {
                if (group != null && group.getDevices() != null && group.getDevices().size() > 0) {
                    for (ComplexDeviceBean item : group.getDevices()) {
                        if (tempIds.contains(item.getDevId())) {
                            tempIds.remove(item.getDevId());
                        }
                    }
                }
            }
        }
        return tempIds;
    }
}
