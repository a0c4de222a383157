package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Cache of the loaded homes and what belongs to them (devices, groups, areas, meshes).
 */
public interface IHomeCacheManager {
    HomeBean getHomeBean(long homeId);

    void putHomeBean(HomeBean homeBean);

    void addMeshToHome(long homeId, String meshId);

    void addGroupToMesh(String meshId, long groupId);

    void addDevToHome(long homeId, String devId);

    void addDevToArea(String devId, long areaId);

    void addDevToMesh(String meshId, String devId);

    List<GroupBean> getGroupList(long homeId);
}
