/*
 * Builds session-bound, version 1.0 requests for the cloud's device and group relation and order
 * calls, and sends them through the Business base class, whose listener receives the parsed reply.
 * The add and remove calls share relationParams, which turns every id into a string so that device
 * ids (strings) and group ids (longs) go out in the same bizIds list; each single-item method
 * wraps its id in a one-element list. The sort and move calls serialise the caller's beans to a
 * JSON string under bizs, except saveDeviceSort, which posts its data object unchanged.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.bean.DeviceSortResponseBean;
import com.tuya.sdk.home.bean.RoomDeviceResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.UniversalBean;
import com.tuya.smart.interior.enums.BizParentTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relation requests: put devices and groups into a room or take them out, move them between rooms,
 * and order them in a home or a room.
 */
public class DeviceSortBusiness extends Business {
    public static final String API_RELATION_ADD = "tuya.m.relation.add";
    public static final String API_RELATION_REMOVE = "tuya.m.relation.remove";
    public static final String API_RELATION_MOVE = "tuya.m.relation.move";
    public static final String API_HOME_DEVICE_SORT = "tuya.m.home.device.sort";
    public static final String API_ROOM_DEVICE_SORT = "tuya.m.room.device.sort";

    /**
     * Orders the home's devices and groups as listed; the reply carries each one's new home order.
     */
    public void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, ResultListener<ArrayList<DeviceSortResponseBean>> listener) {
        ApiParams params = new ApiParams(API_HOME_DEVICE_SORT, "1.0");
        params.putPostData("homeId", homeId);
        // The beans become one JSON array string, and the array order is the order being asked
        // for.
        params.putPostData("bizs", JSON.toJSONString(list));
        params.setSessionRequire(true);
        // asyncArrayList parses the reply array into DeviceSortResponseBean items and hands the
        // ArrayList to listener.
        asyncArrayList(params, DeviceSortResponseBean.class, listener);
    }

    public void addDevice(String devId, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType, ResultListener<Boolean> listener) {
        // Sends the same request as addRelations with a single id; for example, devId "abc" goes
        // out as bizIds ["abc"].
        addRelations(Collections.singletonList(devId), bizType, parentId, parentType, listener);
    }

    public void addGroup(Long groupId, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType, ResultListener<Boolean> listener) {
        // The Long id becomes text in bizIds; for example, 42 is sent as "42".
        addRelations(Collections.singletonList(groupId), bizType, parentId, parentType, listener);
    }

    public void addRelations(List<?> bizIds, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType, ResultListener<Boolean> listener) {
        asyncRequest(relationParams(API_RELATION_ADD, bizIds, bizType, parentId, parentType), Boolean.class, listener);
    }

    public void removeDevice(String devId, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType, ResultListener<Boolean> listener) {
        // Remove has no list form here, so the one-element list is passed to relationParams
        // directly rather than through a shared helper like addRelations.
        asyncRequest(relationParams(API_RELATION_REMOVE, Collections.singletonList(devId), bizType, parentId, parentType), Boolean.class, listener);
    }

    public void removeGroup(Long groupId, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType, ResultListener<Boolean> listener) {
        asyncRequest(relationParams(API_RELATION_REMOVE, Collections.singletonList(groupId), bizType, parentId, parentType), Boolean.class, listener);
    }

    /**
     * Makes the listed devices and groups the room's whole content, in the listed order.
     */
    public void moveDevGroupsFromRoom(long parentId, BizParentTypeEnum parentType, List<DeviceAndGroupInRoomBean> list, boolean sort,
                                      ResultListener<ArrayList<UniversalBean>> listener) {
        ApiParams params = new ApiParams(API_RELATION_MOVE, "1.0");
        params.putPostData("parentId", parentId);
        params.putPostData("parentType", parentType.getType());
        params.putPostData("bizs", JSON.toJSONString(list));
        params.putPostData("sort", sort);
        params.setSessionRequire(true);
        asyncArrayList(params, UniversalBean.class, listener);
    }

    /**
     * data is the caller's ordered list of {id, type} and is sent as given.
     */
    public void saveDeviceSort(Object data, long parentId, BizParentTypeEnum parentType, ResultListener<ArrayList<RoomDeviceResponseBean>> listener) {
        ApiParams params = new ApiParams(API_ROOM_DEVICE_SORT, "1.0");
        params.putPostData("parentId", parentId);
        params.putPostData("parentType", parentType.getType());
        params.putPostData("bizs", data);
        params.setSessionRequire(true);
        asyncArrayList(params, RoomDeviceResponseBean.class, listener);
    }

    private static ApiParams relationParams(String api, List<?> bizIds, BizParentTypeEnum bizType, long parentId, BizParentTypeEnum parentType) {
        ApiParams params = new ApiParams(api, "1.0");
        // The ids are converted into a fresh list, so the caller's list is never changed, and an
        // immutable singleton list works as input.
        List<String> ids = new ArrayList<>();
        for (Object id : bizIds) {
            // String.valueOf makes Long 42 and String "42" the same entry; a null element becomes
            // the text "null" rather than throwing.
            ids.add(String.valueOf(id));
        }
        // bizIds is posted as a list of strings, not as JSON text the way bizs is in the sort and
        // move calls.
        params.putPostData("bizIds", ids);
        // Both enums go over the wire as their getType codes: bizType says what the ids are, and
        // parentType says what parentId is.
        params.putPostData("bizType", bizType.getType());
        params.putPostData("parentId", parentId);
        params.putPostData("parentType", parentType.getType());
        params.setSessionRequire(true);
        return params;
    }
}
