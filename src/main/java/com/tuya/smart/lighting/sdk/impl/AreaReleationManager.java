/*
 * Records, per project, every area of the trees passed to put and the parent id of each area, so
 * getParentArea can find a parent by id. put walks each tree depth first. Repeated puts merge into
 * the maps, and an area seen again overwrites its stored bean and parent.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parent of each area, per project, taken from the area trees put in (children in SimpleAreaBean.getAreas()).
 */
public class AreaReleationManager implements IAreaReleationManager {
    /** project id -> (area id -> area) */
    private final Map<Long, Map<Long, SimpleAreaBean>> areas = new HashMap<>();
    /** project id -> (area id -> parent area id; 0 for the top level) */
    private final Map<Long, Map<Long, Long>> parents = new HashMap<>();

    @Override
    public synchronized void put(long projectId, long parentAreaId, List<SimpleAreaBean> list) {
        // The first put for a project creates both maps together. A project is therefore in areas
        // exactly when it is in parents, and that is why getParentArea can call
        // areas.get(projectId) without a null check.
        if (!areas.containsKey(projectId)) {
            areas.put(projectId, new HashMap<Long, SimpleAreaBean>());
            parents.put(projectId, new HashMap<Long, Long>());
        }
        addTree(areas.get(projectId), parents.get(projectId), parentAreaId, list);
    }

    @Override
    public synchronized SimpleAreaBean getParentArea(long projectId, long areaId) {
        Map<Long, Long> parentIds = parents.get(projectId);
        Long parentId = parentIds == null ? null : parentIds.get(areaId);
        // This gives null when the project is unknown, when the area was never put, or when no
        // bean is stored for the parent id. For example, a top-level area put under parentAreaId 0
        // gives null unless an area with id 0 was stored.
        return parentId == null ? null : areas.get(projectId).get(parentId);
    }

    private static void addTree(Map<Long, SimpleAreaBean> areaMap, Map<Long, Long> parentIds, long parentAreaId,
                                List<SimpleAreaBean> list) {
        if (list == null) {
            return;
        }
        // The loop reads a copy of the list and never changes the caller's list. Each area's
        // children are recorded with that area's id as their parent.
        for (SimpleAreaBean area : new ArrayList<>(list)) {
            areaMap.put(area.getAreaId(), area);
            parentIds.put(area.getAreaId(), parentAreaId);
            addTree(areaMap, parentIds, area.getAreaId(), area.getAreas());
        }
    }
}
