package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Room operations. Every call reports through a plain IResultCallback except createRoom, which
 * returns the room through ITuyaRoomResultCallback.
 */
public interface RoomModel {
    /**
     * 删除房间
     *
     * @param callback
     */
    void removeRoom(IResultCallback callback);

    /**
     * 添加群组到房间
     *
     * @param groupId
     * @param callback
     */
    void addGroup(Long groupId, IResultCallback callback);

    /**
     * Accepts an untyped payload and reports only success or error.
     */
    void saveRoomData(Object data, IResultCallback callback);


    /**
     * 创建房间
     *
     * @param roomName
     * @param areaId
     * @param callback
     */
    void createRoom(String roomName, long areaId, ITuyaRoomResultCallback callback);

    /**
     * 批量添加群组到房间
     *
     * @param groupIds
     * @param callback
     */
    void addGroups(List<Long> groupIds, IResultCallback callback);

    /**
     * 批量添加设备到房间
     *
     * @param devIds
     * @param callback
     */
    void addDevices(List<String> devIds, IResultCallback callback);

    /**
     * 添加设备到房间
     *
     * @param devId
     * @param callback
     */
    void addDevice(String devId, IResultCallback callback);

    /**
     * 房间移动
     *
     * @param devGroupInRoomBeanList
     * @param callback
     */
    void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> devGroupInRoomBeanList, IResultCallback callback);

    /**
     * 移除设备
     *
     * @param devId
     * @param callback
     */
    void removeDevice(String devId, IResultCallback callback);

    /**
     * 删除群组
     *
     * @param groupId
     * @param callback
     */
    void removeGroup(Long groupId, IResultCallback callback);


    /**
     * 更新
     *
     * @param name
     * @param callback
     */
    void updateRoom(String name, IResultCallback callback);
}
