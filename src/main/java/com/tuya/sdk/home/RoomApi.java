/*
 * Sends session-bound, version 1.0 room requests through the Business base class and reports each
 * parsed reply to the given listener. Home-scoped calls (add, list, area summary) set the home as
 * the request's gid. Calls on one room send just its roomId, and sortRoom sends only the ordered
 * id list. No call here changes a local cache.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room requests: add, list, rename, remove and order the rooms of a home, and the device summary
 * of an area.
 */
public class RoomApi extends Business {
    public static final String API_ROOM_ADD = "tuya.m.room.add";
    public static final String API_ROOM_LIST = "tuya.m.room.list";
    public static final String API_ROOM_UPDATE = "tuya.m.room.update";
    public static final String API_ROOM_REMOVE = "tuya.m.room.remove";
    public static final String API_ROOM_SORT = "tuya.m.room.sort";

    public void addRoom(RoomBean room, long homeId, ResultListener<RoomBean> listener) {
        ApiParams params = new ApiParams(API_ROOM_ADD, "1.0");
        params.setGid(homeId);
        // Only the name is taken from room; the listener gets a RoomBean parsed from the reply,
        // not the bean that was passed in.
        params.putPostData("name", room.getName());
        params.setSessionRequire(true);
        asyncRequest(params, RoomBean.class, listener);
    }

    public void queryRoomList(long homeId, ResultListener<ArrayList<RoomBean>> listener) {
        ApiParams params = new ApiParams(API_ROOM_LIST, "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        asyncArrayList(params, RoomBean.class, listener);
    }

    public void updateRoom(long roomId, String name, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_ROOM_UPDATE, "1.0");
        params.putPostData("roomId", roomId);
        params.putPostData("name", name);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    public void removeRoom(long roomId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_ROOM_REMOVE, "1.0");
        params.putPostData("roomId", roomId);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * The rooms come back with their display order set to their place in roomIds.
     */
    public void sortRoom(List<Long> roomIds, ResultListener<ArrayList<RoomBean>> listener) {
        ApiParams params = new ApiParams(API_ROOM_SORT, "1.0");
        // The list order is the requested order; for example, [7, 3] puts room 7 first and room 3
        // second.
        params.putPostData("roomIds", roomIds);
        params.setSessionRequire(true);
        asyncArrayList(params, RoomBean.class, listener);
    }

    /**
     * The same request HomeListBusiness batches with a device page; an areaId of -1 asks for the
     * whole project.
     */
    public void queryAreaDeviceSummary(long homeId, long areaId, ResultListener<ArrayList<AreaDeviceSummaryBean>> listener) {
        ApiParams params = new ApiParams(HomeListBusiness.AREA_DEVICE_SUMMARY_API, "1.0");
        // An areaId of -1 leaves areaId out of the post data, so only the home gid scopes the
        // query; any other value, 0 included, is sent.
        if (areaId != -1) {
            params.putPostData("areaId", areaId);
        }
        params.setGid(homeId);
        params.setSessionRequire(true);
        asyncArrayList(params, AreaDeviceSummaryBean.class, listener);
    }
}
