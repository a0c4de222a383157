/*
 * Stores AreaBean objects keyed by area id, either one at a time or from a list, and looks one up
 * by id.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * Area beans by area id (ILightingPlugin.getAreaCacheInstance()).
 */
public interface ILightingAreaCacheManager {
    void put(long areaId, AreaBean areaBean);

    void put(List<AreaBean> areaBeans);

    AreaBean get(long areaId);
}
