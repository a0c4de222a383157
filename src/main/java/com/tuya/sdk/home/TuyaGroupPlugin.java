/*
 * Creates a new TuyaGroupModel for each request but shares one GroupCache across the whole
 * process. The cache holds two maps keyed by group id, both in insertion order: the GroupBean as
 * given, and a GroupRespBean record built from it. Access to both maps is synchronized on the
 * cache.
 */
package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaGroupCacheManager;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's group plugin: group requests (TuyaGroupModel) and the group cache the home loads
 * fill.
 */
public class TuyaGroupPlugin implements ITuyaGroupPlugin {
    /**
     * The cache is static, so every plugin instance returns the same cache.
     */
    private static final GroupCache CACHE = new GroupCache();

    @Override
    public ITuyaGroupModel newGroupModelInstance() {
        return new TuyaGroupModel();
    }

    @Override
    public ITuyaGroupCacheManager getGroupCacheInstance() {
        return CACHE;
    }

    /**
     * Each group as the SDK bean and as the cloud record that carries its room and home orders.
     */
    static class GroupCache implements ITuyaGroupCacheManager {
        private final Map<Long, GroupBean> groups = new LinkedHashMap<>();
        private final Map<Long, GroupRespBean> records = new LinkedHashMap<>();

        @Override
        public synchronized void addGroup(GroupBean groupBean) {
            groups.put(groupBean.getId(), groupBean);
            // An existing record is reused, so a group added again keeps its record object and any
            // fields addGroup does not set. Only the id, name, type, mesh id and display order are
            // refreshed.
            GroupRespBean record = records.get(groupBean.getId());
            if (record == null) {
                record = new GroupRespBean();
                records.put(groupBean.getId(), record);
            }
            record.setId(groupBean.getId());
            record.setName(groupBean.getName());
            record.setGroupType(groupBean.getGroupType());
            record.setMeshId(groupBean.getMeshId());
            record.setDisplayOrder(groupBean.getDisplayOrder());
        }

        @Override
        public synchronized GroupBean getGroupBean(long groupId) {
            return groups.get(groupId);
        }

        @Override
        public synchronized GroupRespBean getGroupRespBean(long groupId) {
            return records.get(groupId);
        }

        @Override
        public synchronized List<GroupBean> getGroupList() {
            // Returns a copy, so callers can change the list without touching the cache. Order
            // follows first insertion, because putting an existing key again keeps its place in a
            // LinkedHashMap.
            return new ArrayList<>(groups.values());
        }
    }
}
