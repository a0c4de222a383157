/*
 * One shared instance answers home data queries from caches alone, with no network calls. Homes,
 * and the room a device is in, come from TuyaHomeRelationCacheManager. Devices come from the
 * device plugin, which is looked up in PluginManager on each call, so device queries return null
 * until that plugin is registered. getDp is built on getDps, which is built on getDeviceBean, and
 * getSchema parses the product's cached schema text again on every call.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The home data manager of the home plugin: reads homes and rooms from the relation cache and
 * devices, data points and product schemas from the device plugin's caches. Null where nothing
 * is cached.
 */
public class HomeDataManager implements ITuyaHomeDataManager {
    private static final HomeDataManager INSTANCE = new HomeDataManager();

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        // The result is null when no device plugin is registered; otherwise it is whatever the
        // plugin's device list cache holds for devId.
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        return TuyaHomeRelationCacheManager.getInstance().getRoomBeanByDeviceId(devId);
    }

    @Override
    public Object getDp(String devId, String dpId) {
        Map<String, Object> dps = getDps(devId);
        // A missing device and a missing data point both give null, so a caller cannot tell them
        // apart.
        return dps == null ? null : dps.get(dpId);
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getDps();
    }

    /**
     * The product's schemaInfo (a JSON list of data points) keyed by data point id.
     */
    @Override
    public Map<String, SchemaBean> getSchema(String productId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        ProductBean product = plugin == null ? null : plugin.getTuyaProductCacheManger().getProductBean(productId);
        if (product == null || product.getSchemaInfo() == null) {
            return null;
        }
        Map<String, SchemaBean> schema = new HashMap<>();
        // A new map is built on each call; if two schema entries share an id, the later one wins.
        for (SchemaBean bean : JSON.parseArray(product.getSchemaInfo(), SchemaBean.class)) {
            schema.put(bean.getId(), bean);
        }
        return schema;
    }
}
