package com.tuya.sdk.home;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Mixes room, home and member operations. Room lookups by device or group return results directly,
 * while the other calls report through callbacks.
 */
public interface RoomHomeApi {

    /**
     * 创建房间
     *
     * @param roomName
     * @param resultCallback
     */
    void addRoom(String roomName, ITuyaRoomResultCallback resultCallback);

    /**
     * 删除房间
     *
     * @param roomId
     * @param resultCallback
     */
    void removeRoom(long roomId, IResultCallback resultCallback);

    /**
     * 查询房间信息
     *
     * @param resultCallback
     */
    void queryRoomList(ITuyaGetRoomListCallback resultCallback);

    /**
     * 绑定新配网的设备
     *
     * @param devIds
     * @param resultCallback
     */
    void bindNewConfigDevs(List<String> devIds, IResultCallback resultCallback);
    /**
     * Deprecated. The ByFilter and ByType variants below take the same group and product arguments
     * plus a device filter or classification filter.
     */
    @Deprecated
    void queryGroupDevices(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback);
    /**
     * 返回某个房间下对应的设备信息
     *
     * @param groupId     房间id {@link RoomBean#getId}
     * @param productId
     * @param devFilter
     * @param callback
     */
    void queryGroupDevicesByFilter(long groupId, String productId, String devFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * 返回某个房间下对应的设备信息
     *
     * @param groupId   房间id {@link RoomBean#getId}
     * @param productId
     * @param classifyFilter
     * @param callback
     */
    void queryGroupDevicesByType(long groupId, String productId, String classifyFilter, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * 通过设备列表，获取带room信息的列表
     *
     * @param deviceBeanList
     * @return
     */
    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> deviceBeanList);

    /**
     * 通过群组列表，获取带room数据的列表
     *
     * @param groupBeans
     * @return
     */
    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groupBeans);

    /**
     * 修改家庭信息
     *
     * @param name           home name
     * @param lon            home longitude
     * @param lat            home latitude
     * @param geoName        geo name
     * @param roomNameList   room name list
     * @param overWriteRoom
     * @param resultCallback the result callback
     */
    void updateHome(String name, double lon, double lat, String geoName,
                    List<String> roomNameList, boolean overWriteRoom, final IResultCallback resultCallback);

    /**
     * 排序家庭
     *
     * @param homeIdList     homeId list
     * @param resultCallback the result callback
     */
    void sortHome(List<Long> homeIdList, final IResultCallback resultCallback);

    /**
     * 解散某个家庭
     *
     * @param homeId
     * @param resultCallback
     */
    void dismissHome(String homeId, final IResultCallback resultCallback);

    /**
     * 排序房间
     *
     * @param roomIds
     * @param resultCallback the result callback
     */
    void sortRoom(List<Long> roomIds, final com.tuya.smart.sdk.api.IResultCallback resultCallback);

    /**
     * 排序房间内设备
     *
     * @param homeId
     * @param sortedDevList
     * @param resultCallback the result callback
     */
    void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> sortedDevList, final IResultCallback resultCallback);

    /**
     * 修改家庭
     *
     * @param name
     * @param lon            经纬度
     * @param lat            经纬度
     * @param geoName        地址
     * @param resultCallback
     */
    void updateHome(String name, double lon, double lat, String geoName, IResultCallback resultCallback);

    /**
     * Overload that adds a detail address and leader contact to the name and location fields.
     */
    void updateHome(String name, double lon, double lat, String geoName, String address, String leaderName, String leaderMobile, IResultCallback resultCallback);

    /**
     * Overload without coordinates or geo name.
     */
    void updateHome(String name, String address, String leaderName, String leaderMobile, IResultCallback resultCallback);

    /**
     * Overload that also carries a region location id, the field HomeModel fills from cityNo when
     * creating a home.
     */
    void updateHome(String name,String detail,String leaderName,String leaderMobile,String regionLocationId,IResultCallback resultCallback);

    void getHomeDetail(long homeId, String uid, int role, ITuyaHomeResultCallback resultCallback);

    /**
     * The detail load of getHomeDetail alone, without starting the listeners or the MQTT subscription.
     */
    void refreshHomeDetail(long homeId, String uid, int role, String nickname, ITuyaHomeResultCallback resultCallback);
}
