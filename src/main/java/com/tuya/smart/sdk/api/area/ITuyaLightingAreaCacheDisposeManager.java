package com.tuya.smart.sdk.api.area;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * The area cache of the lighting SDK: the project area trees, the flat area index and the loaded child
 * lists, with the updates to make after an area was added, renamed or deleted.
 */
public interface ITuyaLightingAreaCacheDisposeManager {
    SimpleAreaBean getCurrentAreaInfo(long areaId);

    AreaBean getCurrentAreaBean(long areaId);

    SimpleAreaBean getParentAreaInfo(long areaId);

    AreaBean getParentAreaBean(long areaId);

    List<SimpleAreaBean> getCurrentSubAreas(long areaId);

    List<SimpleAreaBean> getCurrentSubAreas(long areaId, boolean includeAllType);

    void modifyArea(long projectId, long areaId, String name);

    void deleteArea(long projectId, long areaId);

    void createChildArea(long projectId, long parentAreaId, SimpleAreaBean newSimpleAreaBean);

    void createParentArea(long projectId, long areaId, SimpleAreaBean simpleAreaBean);

    AreaListInProjectResponse getAreaListInProjectResponse(long projectId);

    List<SimpleAreaBean> getProjectAllAreas(long projectId);

    void setProjectAreasCache(long projectId, AreaListInProjectResponse areaListInProjectResponse);

    void setAreaSingleList(long projectId, SimpleAreaBean simpleAreaBean);

    void setSubAreaBean(long parentAreaId, List<AreaBean> subAreaList);

    List<AreaBean> getSubAreaBeans(long parentAreaId);

    AreaBean getUnSubAreaBean();
}
