/*
 * Every request returns void and reports through the ITuyaResultCallback it takes. Device lists
 * arrive as List<GroupDeviceBean>, and group creation as a Long or a CloudZigbeeGroupCreateBean.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Group requests of one home: the devices a group may hold, and group creation.
 */
public interface ITuyaGroupModel {
    void getGroupDeviceList(long homeId, long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * Differs from the overload above only by the extra devFilter string.
     */
    void getGroupDeviceList(long homeId, long groupId, String productId, String devFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getZigbeeGroupDeviceList(long homeId, long groupId, String productId, String classifyFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void createNewGroup(long homeId, String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback);

    /**
     * Unlike createNewGroup, takes productId before homeId, and a groupType and a single devId
     * instead of a device list.
     */
    void createZigbeeEmptyGroup(String productId, long homeId, String name, int groupType, String devId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    void onDestroy();
}
