/*
 * Keeps in-memory caches fed by cloud device records: addDevList stores each record by device id
 * and copies its fields into a device bean that stays the same object across later adds, addGwList
 * does the same and also marks those ids as gateways, and the getters read the maps back. Products
 * are keyed by product id, and the SIG mesh infos are replaced as a whole on each update. Each
 * method but updateDevList is synchronized on the instance, and updateDevList only calls
 * addDevList, so all map access happens under one lock.
 */
package com.tuya.smart.android.device;

import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.interior.api.ITuyaProductCacheManager;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device plugin's caches: devices (cloud record and SDK bean, one bean per device kept across
 * updates), gateways, products and the project's SIG mesh device infos.
 */
public class TuyaDeviceCacheManager implements ITuyaDevListCacheManager, ITuyaProductCacheManager, ITuyaSigMeshDevListCacheManager {
    private static final TuyaDeviceCacheManager INSTANCE = new TuyaDeviceCacheManager();

    /**
     * records and devices share their keys: addDevList always writes both, so every cached record
     * has a bean. Linked maps keep first-insertion order; re-adding an id keeps its place.
     */
    private final Map<String, DeviceRespBean> records = new LinkedHashMap<>();
    private final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    /**
     * Gateway ids are a subset of the device ids, and the set drops duplicates.
     */
    private final Set<String> gatewayIds = new LinkedHashSet<>();
    private final Map<String, ProductBean> products = new HashMap<>();
    private final List<ProjectSigMeshDeviceInfo> sigMeshDeviceInfos = new ArrayList<>();

    public static TuyaDeviceCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDevList(List<? extends DeviceRespBean> list) {
        for (DeviceRespBean record : list) {
            records.put(record.getDevId(), record);
            // Reusing the bean means callers that already hold it see the new fields without
            // fetching again.
            DeviceBean bean = devices.get(record.getDevId());
            if (bean == null) {
                bean = new DeviceBean();
                devices.put(record.getDevId(), bean);
            }
            bean.setDevId(record.getDevId());
            bean.setName(record.getName());
            bean.setProductId(record.getProductId());
            bean.setCategory(record.getCategory());
            bean.setIsOnline(record.getIsOnline());
            bean.setAreaId(record.getAreaId());
            bean.setMeshId(record.getMeshId());
            // dps is copied into a new map, so later changes to the record's map do not reach the
            // bean; a null map becomes an empty one.
            bean.setDps(record.getDps() == null ? new HashMap<String, Object>() : new HashMap<>(record.getDps()));
        }
    }

    public synchronized void addGwList(List<? extends DeviceRespBean> list) {
        // Same lock is reentrant, so calling the synchronized addDevList here does not block.
        addDevList(list);
        for (DeviceRespBean record : list) {
            gatewayIds.add(record.getDevId());
        }
    }

    public synchronized List<DeviceBean> getDevList() {
        // A new list each call, but the beans inside are the live cached objects.
        return new ArrayList<>(devices.values());
    }

    public synchronized List<DeviceBean> getGwList() {
        List<DeviceBean> list = new ArrayList<>();
        for (String id : gatewayIds) {
            // Each gateway id was added through addDevList first, so its bean exists and this adds
            // no null.
            list.add(devices.get(id));
        }
        return list;
    }

    @Override
    public synchronized DeviceBean getDev(String devId) {
        return devices.get(devId);
    }

    @Override
    public synchronized DeviceRespBean getDevRespBean(String devId) {
        return records.get(devId);
    }

    @Override
    public synchronized ProductBean getProductBean(String productId) {
        return products.get(productId);
    }

    @Override
    public synchronized void addProductList(List<ProductBean> list) {
        for (ProductBean product : list) {
            // A later product with the same id replaces the earlier one.
            products.put(product.getId(), product);
        }
    }

    @Override
    public void updateDevList(List<DeviceRespBean> list) {
        addDevList(list);
    }

    @Override
    public synchronized void updateProjectSigMeshDeviceBean(List<ProjectSigMeshDeviceInfo> infos) {
        // Replaces rather than merges: an empty list clears the cache.
        sigMeshDeviceInfos.clear();
        sigMeshDeviceInfos.addAll(infos);
    }
}
