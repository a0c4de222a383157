package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * Parent/child relations of the areas of each project.
 */
public interface IAreaReleationManager {
    void put(long projectId, long parentAreaId, List<SimpleAreaBean> areas);

    SimpleAreaBean getParentArea(long projectId, long areaId);
}
