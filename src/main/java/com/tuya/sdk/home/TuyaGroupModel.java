/*
 * Builds group requests scoped to a home (sent as gid) and a product, and sends them through the
 * Business base class. Each call wraps the caller's ITuyaResultCallback in a Relay, which turns
 * the listener's success and failure into onSuccess and onError. The two device-list queries
 * differ only in API name and filter key. The two create calls differ in API name and in whether
 * they send a device list or a gateway and group type.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Group requests of the group plugin: the devices of a product that a group can hold (those in
 * the group marked checked), and creating groups.
 */
public class TuyaGroupModel extends Business implements ITuyaGroupModel {
    public static final String API_GROUP_DEVICE_LIST = "tuya.m.group.device.list";
    public static final String API_ZIGBEE_GROUP_DEVICE_LIST = "tuya.m.group.zigbee.device.list";
    public static final String API_GROUP_ADD = "tuya.m.group.add";
    public static final String API_ZIGBEE_GROUP_ADD = "tuya.m.group.zigbee.add";

    @Override
    public void getGroupDeviceList(long homeId, long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // The short form delegates with a null devFilter, so both overloads build the same request
        // apart from that one value.
        getGroupDeviceList(homeId, groupId, productId, null, callback);
    }

    /**
     * devFilter, when given, keeps the devices of that category.
     */
    @Override
    public void getGroupDeviceList(long homeId, long groupId, String productId, String devFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        ApiParams params = groupParams(API_GROUP_DEVICE_LIST, homeId, productId);
        params.putPostData("groupId", groupId);
        params.putPostData("devFilter", devFilter);
        // The reply arrives as an ArrayList, and Relay's ? super T bound is what lets it feed a
        // callback typed on List.
        asyncArrayList(params, GroupDeviceBean.class, new Relay<ArrayList<GroupDeviceBean>>(callback));
    }

    /**
     * The Zigbee devices of the home's gateways; classifyFilter, when given, keeps that category.
     */
    @Override
    public void getZigbeeGroupDeviceList(long homeId, long groupId, String productId, String classifyFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        ApiParams params = groupParams(API_ZIGBEE_GROUP_DEVICE_LIST, homeId, productId);
        params.putPostData("groupId", groupId);
        params.putPostData("classifyFilter", classifyFilter);
        asyncArrayList(params, GroupDeviceBean.class, new Relay<ArrayList<GroupDeviceBean>>(callback));
    }

    /**
     * The reply is the new group's id.
     */
    @Override
    public void createNewGroup(long homeId, String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        ApiParams params = groupParams(API_GROUP_ADD, homeId, productId);
        params.putPostData("name", name);
        params.putPostData("devIds", devIds);
        asyncRequest(params, Long.class, new Relay<Long>(callback));
    }

    /**
     * An empty group on the Zigbee gateway devId.
     */
    @Override
    public void createZigbeeEmptyGroup(String productId, long homeId, String name, int groupType, String devId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        ApiParams params = groupParams(API_ZIGBEE_GROUP_ADD, homeId, productId);
        params.putPostData("name", name);
        params.putPostData("groupType", groupType);
        params.putPostData("devId", devId);
        asyncRequest(params, CloudZigbeeGroupCreateBean.class, new Relay<CloudZigbeeGroupCreateBean>(callback));
    }

    private static ApiParams groupParams(String api, long homeId, String productId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setGid(homeId);
        params.putPostData("productId", productId);
        // Every group request requires a logged-in session; the home travels as gid rather than in
        // the post data.
        params.setSessionRequire(true);
        return params;
    }

    private static class Relay<T> implements ResultListener<T> {
        /**
         * The callback may be null; the request still runs, but its outcome is dropped.
         */
        private final ITuyaResultCallback<? super T> callback;

        Relay(ITuyaResultCallback<? super T> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(BusinessResponse response, T t, String apiName) {
            if (callback != null) {
                // On failure only the response's error code and message reach the caller; the
                // parsed value t is not passed on.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        }

        @Override
        public void onSuccess(BusinessResponse response, T t, String apiName) {
            if (callback != null) {
                callback.onSuccess(t);
            }
        }
    }
}
