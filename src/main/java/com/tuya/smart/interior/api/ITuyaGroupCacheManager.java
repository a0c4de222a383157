/*
 * Adds groups and reads them back by group id, either as GroupBean or as the cloud reply
 * GroupRespBean, or all of them as a list.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * The group cache of the group plugin.
 */
public interface ITuyaGroupCacheManager {
    void addGroup(GroupBean groupBean);

    GroupBean getGroupBean(long groupId);

    GroupRespBean getGroupRespBean(long groupId);

    List<GroupBean> getGroupList();
}
