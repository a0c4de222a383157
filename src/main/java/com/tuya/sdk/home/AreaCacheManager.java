/*
 * Keeps one process-wide, in-memory cache of lighting-project area hierarchies and patches it
 * after area operations elsewhere have succeeded. Four maps are kept: each project's area tree as
 * received; a flat index from area id to SimpleAreaBean; a flat index from area id to AreaBean;
 * and AreaBean child lists keyed by parent id. The setters walk incoming trees recursively and
 * index every node under its id, recording its parent id. The modify, delete and create methods
 * update the project tree first and then the flat index. One read-write lock guards all four maps:
 * getters take the read lock, mutators the write lock, and the private helpers run only inside a
 * mutator that already holds the write lock.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AreaCacheManager implements ITuyaLightingAreaCacheDisposeManager {

    /**
     * Tag for the debug log lines written by the mutating methods.
     */
    private static final String TAG = AreaCacheManager.class.getSimpleName();

    /**
     * Guards all four maps, so readers can run in parallel while each mutation runs alone.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Flat index filled from project trees, single-area updates and AreaBean lists. A tree node
     * that was not cached before is stored here as the same object, so a rename through either
     * path is seen by both.
     */
    private final HashMap<Long, SimpleAreaBean> simpleAreaMap;

    /**
     * Keyed by project id; getList() of each response gives that project's root-level areas.
     */
    private final HashMap<Long, AreaListInProjectResponse> projectResponses;

    /**
     * Filled only through setSubAreaBean, and emptied per area by deleteArea.
     */
    private final HashMap<Long, AreaBean> areaBeanMap;

    /**
     * Holds each list exactly as it was passed to setSubAreaBean; key 0 is the list that
     * getUnSubAreaBean searches.
     */
    private final HashMap<Long, List<AreaBean>> subAreaBeanMap;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the instance
     * is created lazily and only once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final AreaCacheManager INSTANCE = new AreaCacheManager();

        public static AreaCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static AreaCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private AreaCacheManager() {
        projectResponses = new HashMap<>();
        simpleAreaMap = new HashMap<>();
        areaBeanMap = new HashMap<>();
        subAreaBeanMap = new HashMap<>();
    }

    /**
     * 根据区域ID获取简单的家庭区域信息
     *
     * @param areaId 区域ID
     */
    @Override
    public SimpleAreaBean getCurrentAreaInfo(long areaId) {
        try {
            lock.readLock().lock();
            // Null when the id was never cached or has been deleted.
            return simpleAreaMap.get(areaId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 根据区域ID获取家庭区域信息
     *
     * @param areaId 区域ID
     */
    @Override
    public AreaBean getCurrentAreaBean(long areaId) {
        try {
            lock.readLock().lock();
            return areaBeanMap.get(areaId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 根据区域ID获取简单的父级家庭区域信息
     *
     * @param areaId 区域ID
     */
    @Override
    public SimpleAreaBean getParentAreaInfo(long areaId) {
        try {
            lock.readLock().lock();
            SimpleAreaBean simpleAreaBean = simpleAreaMap.get(areaId);
            if (simpleAreaBean == null) {
                return null;
            }
            // Root areas are indexed with parent id 0, so for a root this returns null unless some
            // area has id 0.
            long parentAreaId = simpleAreaBean.getParentAreaId();
            return  simpleAreaMap.get(parentAreaId);
        }
        finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 根据区域ID获取父级家庭区域信息
     * @param areaId          区域ID
     */
    @Override
    public AreaBean getParentAreaBean(long areaId) {
        try {
            lock.readLock().lock();
            AreaBean areaBean = areaBeanMap.get(areaId);
            if (areaBean == null) {
                return null;
            }
            // Parent ids here come from cacheAreaBeans, which stamps each bean with the id of the
            // list that contained it.
            long parentAreaId = areaBean.getParentAreaId();
            return  areaBeanMap.get(parentAreaId);
        }
        finally {
            lock.readLock().unlock();
        }
    }


    /**
     * 获取当前区域下的子区域列表
     *
     * @param areaId 区域ID
     * @return 子区域列表(包含全部类型)
     */
    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId) {
        return getCurrentSubAreas(areaId, true);
    }

    /**
     * 获取当前区域下的子区域列表
     *
     * @param areaId          区域ID
     * @param includeAllType  是否包含全部类型（例如区域和灯）
     * @return 子区域列表
     */
    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId, boolean includeAllType) {
        try {
            lock.readLock().lock();
            SimpleAreaBean simpleAreaBean = simpleAreaMap.get(areaId);
            if (simpleAreaBean == null) {
                return null;
            }
            // Filtering works on a copy, so the cached child list keeps every entry; the node's
            // child list must be non-null at this point.
            List<SimpleAreaBean> areaList = new ArrayList<>(simpleAreaBean.getAreas());
            Iterator<SimpleAreaBean> iterator = areaList.iterator();
            while (iterator.hasNext()) {
                SimpleAreaBean bean = iterator.next();
                // Only entries of type 1 are dropped; children typed [0, 1, 2] come back as [0,
                // 2].
                if (!includeAllType) {
                    if (bean.getType() == 1) {
                        iterator.remove();
                    }
                }
            }
            return areaList;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 修改区域成功之后调用此方法
     *
     * @param projectId
     * @param areaId
     * @param name
     */
    @Override
    public void modifyArea(long projectId, long areaId, String name){
        try{
            lock.writeLock().lock();
            L.d(TAG, "modifyArea:" + "projectId" + projectId + "areaId:" + areaId);
            // The tree node and the flat-index entry may be separate objects, so both are renamed.
            AreaListInProjectResponse areaListInProjectResponse = projectResponses.get(projectId);
            if (areaListInProjectResponse != null) {
                List<SimpleAreaBean> areaList = areaListInProjectResponse.getList();
                renameArea(areaList, areaId, name);
            }
            SimpleAreaBean simpleAreaBean = simpleAreaMap.get(areaId);
            if (simpleAreaBean != null) {
                long parentAreaId = simpleAreaBean.getParentAreaId();
                SimpleAreaBean parentSimpleAreaBean = simpleAreaMap.get(parentAreaId);
                // The parent's child list can hold a separate copy of this area, so matching
                // entries in it are renamed too; renaming the same object twice has no extra
                // effect.
                if (parentSimpleAreaBean != null && parentSimpleAreaBean.getAreas() != null) {
                    List<SimpleAreaBean> areas = parentSimpleAreaBean.getAreas();
                    for (SimpleAreaBean bean : areas){
                        if (bean.getAreaId() == areaId) {
                            bean.setName(name);
                        }
                    }
                }
                simpleAreaBean.setName(name);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 删除成功之后需要调用此方法来删除缓存中的区域数据
     *
     * @param projectId
     * @param areaId
     */
    @Override
    public void deleteArea(long projectId, long areaId) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "deleteArea:" + "projectId" + projectId + "areaId:" + areaId);
            // The tree is pruned before the flat maps so that both views drop the area.
            AreaListInProjectResponse areaListInProjectResponse = projectResponses.get(projectId);
            if (areaListInProjectResponse != null) {
                List<SimpleAreaBean> areaList = areaListInProjectResponse.getList();
                removeAreaById(areaList, areaId);
            }
            if (simpleAreaMap.containsKey(areaId)) {
                SimpleAreaBean simpleAreaBean = simpleAreaMap.get(areaId);
                SimpleAreaBean parentSimpleAreaBean = simpleAreaMap.get(simpleAreaBean.getParentAreaId());
                if (parentSimpleAreaBean != null) {
                    List<SimpleAreaBean> sonAreaList = parentSimpleAreaBean.getAreas();
                    if (sonAreaList != null && !sonAreaList.isEmpty()) {
                        // Removal goes through the iterator to avoid a
                        // ConcurrentModificationException, and every child with this id is
                        // removed, not just the first.
                        Iterator<SimpleAreaBean> it = sonAreaList.iterator();
                        while (it.hasNext()) {
                            SimpleAreaBean sonArea = it.next();
                            if (sonArea.getAreaId() == areaId) {
                                it.remove();
                            }
                        }
                    }
                }
            }
            // The area and the descendants in its child list leave both flat maps.
            uncacheArea(areaId);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * 新建子区域之后调用此方法
     *
     * @param projectId   当前project id
     * @param parentAreaId   添加新的子区域的目标父级区域 id
     * @param newSimpleAreaBean
     */
    @Override
    public void createChildArea(long projectId,long parentAreaId, SimpleAreaBean newSimpleAreaBean) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "createNewArea:" + "projectId" + projectId + "areaId:" + parentAreaId);
            // Only the first matching node in the tree receives the new child, and only if its
            // child list is non-null.
            AreaListInProjectResponse areaListInProjectResponse = projectResponses.get(projectId);
            if (areaListInProjectResponse != null) {
                List<SimpleAreaBean> rootList = areaListInProjectResponse.getList();
                insertChildArea(rootList, parentAreaId, newSimpleAreaBean);
            }
            SimpleAreaBean parentAreaBean = simpleAreaMap.get(parentAreaId);
            // The cached tree node may be this very entry, which insertChildArea already updated.
            if (parentAreaBean != null && parentAreaBean.getAreas() != null && !parentAreaBean.getAreas().contains(newSimpleAreaBean)) {
                parentAreaBean.getAreas().add(newSimpleAreaBean);
            }
            // The new area is indexed under its own id with whatever parent id the caller set on
            // it.
            simpleAreaMap.put(newSimpleAreaBean.getAreaId(), newSimpleAreaBean);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 新建父级区域之后调用此方法
     *
     * @param projectId
     * @param areaId       区域ID
     * @param simpleAreaBean 区域信息
     */
    @Override
    public void createParentArea(long projectId,long areaId, SimpleAreaBean simpleAreaBean) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "createFatherArea:" + "projectId" + projectId + "sonAreaId:" + areaId);
            // attachAreaTo only acts on a new area that has a child list, so one is created here.
            if (simpleAreaBean.getAreas() == null) {
                simpleAreaBean.setAreas(new ArrayList<>());
            }
            AreaListInProjectResponse areaListInProjectResponse = projectResponses.get(projectId);
            if (areaListInProjectResponse != null) {
                List<SimpleAreaBean> areaList = areaListInProjectResponse.getList();
                // The area with areaId moves under the new area, which takes its place in the
                // tree.
                attachAreaTo(areaList, areaId, simpleAreaBean);
            }
            // If the flat entry is the same object as the tree node, attachAreaTo has already set
            // this parent id; a separate flat entry is updated here.
            SimpleAreaBean sonAreaBean = simpleAreaMap.get(areaId);
            if (sonAreaBean != null) {
                sonAreaBean.setParentAreaId(simpleAreaBean.getAreaId());
            }
            simpleAreaMap.put(simpleAreaBean.getAreaId(), simpleAreaBean);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取家庭树形结构缓存
     *
     * @param projectId
     */
    @Override
    public AreaListInProjectResponse getAreaListInProjectResponse(long projectId) {
        try {
            lock.readLock().lock();
            if (projectResponses.get(projectId) == null) {
                return null;
            }
            return projectResponses.get(projectId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取当前家庭的区域列表
     *
     * @param projectId
     */
    @Override
    public List<SimpleAreaBean> getProjectAllAreas(long projectId) {
        try {
            lock.readLock().lock();
            if (projectResponses.get(projectId) == null) {
                return null;
            }
            // Returns the root-level list of the cached tree, not a flattened list of all areas.
            return projectResponses.get(projectId).getList();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 设置区域树形缓存
     *
     * @param projectId
     * @param areaListInProjectResponse
     */
    @Override
    public void setProjectAreasCache(long projectId, AreaListInProjectResponse areaListInProjectResponse) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "setProjectAreasCache:" + areaListInProjectResponse);
            projectResponses.put(projectId, areaListInProjectResponse);
            //樹形結構的緩存，並且存在簡單地域結構緩存
            simpleAreaMap.clear();
            // Clearing first leaves the flat index with only this project's areas, and root nodes
            // get parent id 0; areaBeanMap and subAreaBeanMap are left as they were.
            cacheSimpleAreas(areaListInProjectResponse.getList(), 0);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 缓存单个区域信息
     *
     * @param projectId
     * @param simpleAreaBean
     */
    @Override
    public void setAreaSingleList(long projectId, SimpleAreaBean simpleAreaBean) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "setAreaSingleList:" + simpleAreaBean);
            // An existing entry is updated in place so tree and parent-list references to it stay
            // current. Its parent id and child list are kept, but the incoming bean's children are
            // the ones indexed next.
            SimpleAreaBean bean = simpleAreaMap.get(simpleAreaBean.getAreaId());
            if (bean != null) {
                bean.setName(simpleAreaBean.getName());
                bean.setAreaId(simpleAreaBean.getAreaId());
                bean.setRoomLevel(simpleAreaBean.getRoomLevel());
                bean.setRoomSource(simpleAreaBean.getRoomSource());
                bean.setReadOnly(simpleAreaBean.isReadOnly());
            } else {
                simpleAreaMap.put(simpleAreaBean.getAreaId(), simpleAreaBean);
            }
            cacheSimpleAreas(simpleAreaBean.getAreas(), simpleAreaBean.getAreaId());
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 缓存选择区域的子区域列表
     *
     * @param parentAreaId
     * @param subAreaList
     */
    @Override
    public void setSubAreaBean(long parentAreaId, List<AreaBean> subAreaList) {
        try {
            lock.writeLock().lock();
            // A null list changes nothing; the finally block still releases the write lock.
            if (subAreaList == null) {
                return;
            }
            // Also writes every descendant into both flat maps and overwrites their parent ids
            // with the ids of the lists that contain them.
            subAreaBeanMap.put(parentAreaId, subAreaList);
            cacheAreaBeans(subAreaList, parentAreaId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取缓存的子区域列表
     *
     * @param parentAreaId
     */
    @Override
    public List<AreaBean> getSubAreaBeans(long parentAreaId) {
        try {
            lock.readLock().lock();
            return subAreaBeanMap.get(parentAreaId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取未被分组的单灯区域
     */
    @Override
    public AreaBean getUnSubAreaBean() {
        try {
            lock.readLock().lock();
            // Top-level list stored under parent id 0; the first entry with room source 2 wins.
            List<AreaBean> areaBeanList = subAreaBeanMap.get(0L);
            if (areaBeanList == null || areaBeanList.isEmpty()) {
                return null;
            }
            for (AreaBean bean : areaBeanList) {
                if (bean.getRoomSource() == 2) {
                    return bean;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Recurses through SimpleAreaBean child lists only; AreaBean descendants leave areaBeanMap
     * only when they also appear in the simple tree. The subAreaBeanMap lists are not touched.
     */
    private void uncacheArea(long areaId) {
        SimpleAreaBean simpleAreaBean = simpleAreaMap.remove(areaId);
        areaBeanMap.remove(areaId);
        if (simpleAreaBean != null && simpleAreaBean.getAreas() != null) {
            for (SimpleAreaBean child : simpleAreaBean.getAreas()) {
                uncacheArea(child.getAreaId());
            }
        }
    }

    /**
     * Depth-first search. The break stops scanning only the list where the id was found, while
     * enclosing lists go on to their remaining siblings.
     */
    private void renameArea(List<SimpleAreaBean> rootList, long targetAreaId, String newName) {
        if (rootList != null && !rootList.isEmpty()) {
            for (SimpleAreaBean simpleAreaBean : rootList) {
                if (simpleAreaBean.getAreaId() == targetAreaId) {
                    simpleAreaBean.setName(newName);
                    break;
                } else {
                    renameArea(simpleAreaBean.getAreas(), targetAreaId, newName);
                }
            }
        }
    }

    /**
     * Same walk as renameArea. The break right after it.remove() ends iteration of that list once
     * the match is gone.
     */
    private void removeAreaById(List<SimpleAreaBean> rootList, long targetAreaId) {
        if (rootList == null || rootList.isEmpty()) {
            return;
        }
        Iterator<SimpleAreaBean> it = rootList.iterator();
        while (it.hasNext()) {
            SimpleAreaBean simpleAreaBean = it.next();
            if (simpleAreaBean.getAreaId() == targetAreaId) {
                it.remove();
                break;
            } else {
                removeAreaById(simpleAreaBean.getAreas(), targetAreaId);
            }
        }
    }

    /**
     * Stops at the first match in a list. Nodes whose child list is null are neither given the new
     * child nor searched further.
     */
    private void insertChildArea(List<SimpleAreaBean> rootList, long targetAreaId, SimpleAreaBean newAreaNode) {
        if (rootList == null || rootList.isEmpty()) {
            return;
        }
        for (SimpleAreaBean simpleAreaBean : rootList) {
            if (simpleAreaBean.getAreaId() == targetAreaId) {
                if (simpleAreaBean != null && simpleAreaBean.getAreas() != null) {
                    List<SimpleAreaBean> simpleAreaBeans = simpleAreaBean.getAreas();
                    simpleAreaBeans.add(newAreaNode);
                    // Puts the same list back on the node; the cast holds only when that child
                    // list is an ArrayList at runtime.
                    simpleAreaBean.setAreas((ArrayList) simpleAreaBeans);
                }
                break;
            } else if (simpleAreaBean != null && simpleAreaBean.getAreas() != null) {
                insertChildArea(simpleAreaBean.getAreas(), targetAreaId, newAreaNode);
            }
        }
    }

    /**
     * Puts the new node in the target's place. For example, with rootList [A(id 5, parent 3)],
     * target 5 and new N(id 9), N gets child A and parent 3, rootList becomes [N], and A's parent
     * becomes 9.
     */
    private void attachAreaTo(List<SimpleAreaBean> rootList, long targetAreaId, SimpleAreaBean newAreaNode) {
        if (rootList == null || rootList.isEmpty()) {
            return;
        }
        for (SimpleAreaBean simpleAreaBean : rootList) {
            if (simpleAreaBean.getAreaId() == targetAreaId) {
                if (newAreaNode.getAreas() != null) {
                    newAreaNode.getAreas().add(simpleAreaBean);
                    newAreaNode.setParentAreaId(simpleAreaBean.getParentAreaId());
                    // indexOf finds the first element equal to the target. set() does not count as
                    // a structural change to an ArrayList, and the loop breaks right after, so the
                    // for-each iterator is not invalidated.
                    rootList.set(rootList.indexOf(simpleAreaBean), newAreaNode);
                    simpleAreaBean.setParentAreaId(newAreaNode.getAreaId());
                }
                break;
            } else {
                if (simpleAreaBean.getAreas() != null) {
                    attachAreaTo(simpleAreaBean.getAreas(), targetAreaId, newAreaNode);
                }
            }
        }
    }

    /**
     * Copies each AreaBean into a SimpleAreaBean, reusing any cached entry so existing references
     * see the new values, then recurses with the bean's own id as the parent id.
     */
    private void cacheAreaBeans(List<AreaBean> list, long parentAreaId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AreaBean bean : list) {
            SimpleAreaBean simpleAreaBean = simpleAreaMap.get(bean.getAreaId());
            if (simpleAreaBean == null) {
                simpleAreaBean = new SimpleAreaBean();
            }
            simpleAreaBean.setName(bean.getName());
            simpleAreaBean.setRoomLevel(bean.getRoomLevel());
            simpleAreaBean.setRoomSource(bean.getRoomSource());
            simpleAreaBean.setAreaId(bean.getAreaId());
            simpleAreaBean.setParentAreaId(parentAreaId);
            simpleAreaBean.setClientCount(bean.getClientCount());
            simpleAreaBean.setQuickSwitchStatus(bean.getQuickSwitchStatus());
            simpleAreaBean.setCollectionStatus(bean.getCollectionStatus());
            bean.setParentAreaId(parentAreaId);
            areaBeanMap.put(bean.getAreaId(), bean);
            simpleAreaMap.put(bean.getAreaId(), simpleAreaBean);
            cacheAreaBeans(bean.getAreas(), bean.getAreaId());
        }
    }

    /**
     * A cached entry gets the incoming node's fields but keeps its own child list; an uncached
     * node is stored as is. Recursion then follows the incoming node's children, with its id as
     * their parent id.
     */
    private void cacheSimpleAreas(List<SimpleAreaBean> list, long parentAreaId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SimpleAreaBean bean : list) {
            SimpleAreaBean cachedBean = simpleAreaMap.get(bean.getAreaId());
            if (cachedBean != null) {
                cachedBean.setName(bean.getName());
                cachedBean.setAreaId(bean.getAreaId());
                cachedBean.setParentAreaId(parentAreaId);
                cachedBean.setRoomLevel(bean.getRoomLevel());
                cachedBean.setRoomSource(bean.getRoomSource());
                cachedBean.setReadOnly(bean.isReadOnly());
                simpleAreaMap.put(bean.getAreaId(), cachedBean);
            } else {
                bean.setParentAreaId(parentAreaId);
                simpleAreaMap.put(bean.getAreaId(), bean);
            }
            cacheSimpleAreas(bean.getAreas(), bean.getAreaId());
        }
    }

}
