/*
 * Holds area beans in a concurrent map keyed by area id. A later put for the same id replaces the
 * earlier bean, and get returns null for an id never stored.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.interior.api.ILightingAreaCacheManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Area beans by area id, as loaded with the project and area lists.
 */
public class LightingAreaCache implements ILightingAreaCacheManager {
    private final Map<Long, AreaBean> areas = new ConcurrentHashMap<>();

    @Override
    public void put(long areaId, AreaBean areaBean) {
        // Null beans are skipped, because ConcurrentHashMap rejects null values.
        if (areaBean != null) {
            areas.put(areaId, areaBean);
        }
    }

    @Override
    public void put(List<AreaBean> areaBeans) {
        if (areaBeans == null) {
            return;
        }
        for (AreaBean bean : areaBeans) {
            // Each bean is keyed by its own getAreaId, so the rules of the single-bean put apply
            // to every element.
            put(bean.getAreaId(), bean);
        }
    }

    @Override
    public AreaBean get(long areaId) {
        return areas.get(areaId);
    }
}
