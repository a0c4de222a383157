/*
 * Answers device, product, data point and schema lookups from caches held by two plugins resolved
 * through PluginManager. It also issues one network request for per-category device counts in a
 * home. Both plugins are looked up once, when the eagerly created singleton is constructed. Each
 * cache lookup returns null when the device plugin was not found. Device and product beans come
 * from the device plugin's caches, while dp, dps and schema values are read through the home
 * plugin's data instance. The category request builds a fresh MonitorBusiness on each call.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.business.MonitorBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public final class LightingDeviceManager implements ILightingDeviceManager {
    /**
     * The instance is created when the class is initialized, so both plugin lookups below run at
     * that moment rather than on first use.
     */
    private static LightingDeviceManager mInstance = new LightingDeviceManager();
    /**
     * The plugin is resolved only once and stored in a final field. A plugin that becomes
     * available later is never picked up.
     */
    private final ITuyaDevicePlugin mTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    private final ITuyaHomePlugin mHomePlugin = PluginManager.service(ITuyaHomePlugin.class);

    public static LightingDeviceManager getInstance() {
        return mInstance;
    }

    private LightingDeviceManager() {
    }

    /**
     *  Get devices bean
     * @param devId Device id
     * @return DeviceBean
     */
    @Override
    public DeviceBean getDeviceBean(String devId) {
        // If the device plugin is missing, no cache is reachable, so null is returned instead of
        // dereferencing.
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * Get product Bean
     * @param productId productId
     * @return ProductBean
     */
    @Override
    public ProductBean getProductBean(String productId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mTuyaDevicePlugin.getTuyaProductCacheManger().getProductBean(productId);
    }

    @Override
    public Object getDp(String devId, String dpId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        // The value is read through the home plugin's data instance, keyed by both the device id
        // and the dp id.
        return mHomePlugin.getDataInstance().getDp(devId, dpId);
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        // Same source as getDp, but it returns the whole map for the device.
        return mHomePlugin.getDataInstance().getDps(devId);
    }

    @Override
    public Map<String, SchemaBean> getSchema(String productId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        // Here the lookup is by product id, not device id.
        return mHomePlugin.getDataInstance().getSchema(productId);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        // This comes from the same device list cache as getDeviceBean, but returns the
        // DeviceRespBean form.
        return mTuyaDevicePlugin.getDevListCacheManager().getDevRespBean(devId);
    }

    @Override
    public void getDeviceCategoryInfo(long homeId, final ITuyaResultCallback<DeviceCountMonitor> callback) {
        // Unlike the cache lookups, this does not depend on either plugin. callback is invoked
        // without a null check, so it must not be null.
        new MonitorBusiness().getDeviceCategoryInfo(homeId, new Business.ResultListener<DeviceCountMonitor>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String apiName) {
                // Error code and message come from the response. The listener's DeviceCountMonitor
                // argument is ignored on failure.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String apiName) {
                callback.onSuccess(deviceCountMonitor);
            }
        });
    }
}
