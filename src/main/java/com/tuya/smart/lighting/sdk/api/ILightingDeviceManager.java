/*
 * Reads device, product, data point and schema details, keyed by device id or product id, and asks
 * asynchronously for a project's device counts by category.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public interface ILightingDeviceManager {
    DeviceBean getDeviceBean(String devId);

    ProductBean getProductBean(String productId);

    /**
     * Reads one data point of a device by its dpId; the value comes back as a plain Object, so
     * callers have to cast it.
     */
    Object getDp(String devId, String dpId);

    Map<String, Object> getDps(String devId);

    Map<String, SchemaBean> getSchema(String productId);

    DeviceRespBean getDevRespBean(String devId);

    void getDeviceCategoryInfo(long homeId, ITuyaResultCallback<DeviceCountMonitor> callback);
}
