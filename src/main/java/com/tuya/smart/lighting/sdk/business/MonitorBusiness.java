/*
 * Builds each request as ApiParams with an API name and version 1.0, scopes it to the project
 * through setGid and marks it as needing a session, then hands it to the Business base class to
 * send. Results come back asynchronously through the listener: device counts as one
 * DeviceCountMonitor, energy as a list of BLAreaEnergy.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;

import java.util.ArrayList;

/**
 * The monitor's cloud requests: a project's device counts and its areas' energy.
 */
public class MonitorBusiness extends Business {
    public static final String DEVICE_CATEGORY_API = "tuya.m.cl.monitor.device.category";
    public static final String AREA_ENERGY_API = "tuya.m.cl.monitor.area.energy";

    public void getDeviceCategoryInfo(long homeId, ResultListener<DeviceCountMonitor> listener) {
        ApiParams params = new ApiParams(DEVICE_CATEGORY_API, "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        asyncRequest(params, DeviceCountMonitor.class, listener);
    }

    /** timeZone is the zone (id) the hours, days and months of the period are counted in. */
    public void getAreaEnergy(long projectId, EnergyConsumptionParams energyParams, String timeZone,
                              ResultListener<ArrayList<BLAreaEnergy>> listener) {
        ApiParams params = new ApiParams(AREA_ENERGY_API, "1.0");
        params.setGid(projectId);
        params.setSessionRequire(true);
        // The whole areaId array goes into one request, so several areas, or -1 for the whole
        // project, are asked for at once.
        params.putPostData("areaIds", energyParams.getAreaId());
        // The enum constant's name is sent, so DAY, MONTH and YEAR must keep their spelling; a
        // null targetType throws NullPointerException here.
        params.putPostData("type", energyParams.getTargetType().name());
        params.putPostData("time", energyParams.getTime());
        params.putPostData("timeZone", timeZone);
        asyncArrayList(params, BLAreaEnergy.class, listener);
    }
}
