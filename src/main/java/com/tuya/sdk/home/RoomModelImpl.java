/*
 * Performs room operations for one fixed room id: renaming and deleting the room, attaching and
 * detaching devices and groups, moving items between rooms, and saving their sort order. Most
 * methods send a request through RoomApi or DeviceSortBusiness. Only after the server reports
 * success do they update the shared home relation cache, and for ordering also the device and
 * group caches reached through PluginManager services, before calling the caller's callback. On
 * failure the caches are left as they were, and the response's error code and message are passed
 * on. onDestroy releases both request objects.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.RoomDeviceResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.UniversalBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class RoomModelImpl extends BaseModel implements RoomModel {
    /**
     * Fixed at construction. Every request and cache update made by this instance targets this
     * room, so working with another room needs another instance.
     */
    public final long roomId;
    public final RoomApi roomApi;
    /**
     * Handles every device and group relation change, plus sorting; roomApi handles only renaming
     * and removal.
     */
    public final DeviceSortBusiness relationApi;

    public RoomModelImpl(long roomId) {
        super(TuyaBaseSdk.getApplication());
        this.roomId = roomId;
        this.roomApi = new RoomApi();
        this.relationApi = new DeviceSortBusiness();
    }

    @Override
    public void createRoom(String name, long homeId, ITuyaRoomResultCallback callback) {

    }

    @Override
    public void updateRoom(String name, IResultCallback callback) {
        roomApi.updateRoom(roomId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // The cached room is renamed in place only after the server accepts the new name.
                // If the room is not cached, only the server copy changes.
                RoomBean roomBean = RoomCacheManager.getInstance().getRoomBean(roomId);
                if (roomBean != null) {
                    roomBean.setName(name);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    @Override
    public void removeRoom(IResultCallback callback) {
        roomApi.removeRoom(roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // The room leaves the relation cache only once the server has deleted it, so a
                // failed delete keeps the cache unchanged.
                TuyaHomeRelationCacheManager.getInstance().removeRoom(roomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addGroup(Long groupId, IResultCallback callback) {
        // The group is sent as the child and this room as the parent, each tagged with its
        // BizParentTypeEnum type.
        relationApi.addGroup(groupId, BizParentTypeEnum.GROUP, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // Only a group that the cache already places in some room is moved: it is removed
                // from its current place and then added to this room. If the group has no cached
                // room, the cache is not changed.
                RoomBean groupRoomBean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(groupId);
                if (groupRoomBean != null) {
                    // The bean returned by removeGroup is the one added to this room on the next
                    // line, so the removal must come first.
                    GroupBean groupBean = TuyaHomeRelationCacheManager.getInstance().removeGroup(groupId);
                    TuyaHomeRelationCacheManager.getInstance().addGroupToRoom(roomId, groupBean);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        relationApi.removeDevice(devId, BizParentTypeEnum.DEVICE, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // Only this room's cache entry for the device is touched.
                TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(roomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addDevices(final List<String> devIds, IResultCallback callback) {
        // All ids go in one request, so the whole list succeeds or fails together.
        relationApi.addRelations(devIds, BizParentTypeEnum.DEVICE, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {

                // Adds the whole list to this room's cache entry in one call. No per-device lookup
                // of a previous room happens here; that step exists only in addDevice.
                TuyaHomeRelationCacheManager.getInstance().addDevListToRoom(roomId, devIds);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeGroup(final Long groupId, IResultCallback callback) {
        relationApi.removeGroup(groupId, BizParentTypeEnum.GROUP, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {

                // The cache call takes only the group id, not this room.
                TuyaHomeRelationCacheManager.getInstance().removeGroup(groupId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> groupBeanList, final IResultCallback callback) {

        // Sends the new membership list with this room as the parent. On success, the cache first
        // replaces this room's devices and groups with the list, then applies the display orders
        // the server returned.
        relationApi.moveDevGroupsFromRoom(roomId, BizParentTypeEnum.ROOM, groupBeanList, true, new Business.ResultListener<ArrayList<UniversalBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<UniversalBean> universalBeans, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<UniversalBean> result, String apiName) {
                TuyaHomeRelationCacheManager.getInstance().replaceDevGroupToRoom(groupBeanList, roomId);
                ITuyaDevicePlugin devPlugin = PluginManager.service(ITuyaDevicePlugin.class);
                ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                // Each returned item is routed by its type. Device entries update the device cache
                // by their string id, and group entries parse the id to a long for the group
                // cache. An item whose type matches neither, or whose plugin service is absent, is
                // skipped.
                for (UniversalBean universalBean : result) {
                    if (devPlugin != null && universalBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
                        devPlugin.getDevListCacheManager().getDevRespBean(universalBean.getId()).setDisplayOrder(universalBean.getDisplayOrder());
                    } else if (groupPlugin != null && universalBean.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {

                        // Example: an item with type GROUP, id "12" and display order 3 sets group
                        // 12's cached display order to 3.
                        groupPlugin.getGroupCacheInstance().getGroupRespBean(Long.parseLong( universalBean.getId())).setDisplayOrder(universalBean.getDisplayOrder());
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addDevice(final String devId, IResultCallback callback) {
        relationApi.addDevice(devId, BizParentTypeEnum.DEVICE, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // Before adding, the device is taken out of the room the home plugin's data
                // reports for it, so the cache does not keep it under its old room as well.
                // Example: a device in room 5 added to room 9 is removed from 5, then added to 9.
                ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
                if (plugin != null) {
                    RoomBean roomBean = plugin.getDataInstance().getDeviceRoomBean(devId);
                    if (roomBean != null) {
                        TuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(roomBean.getRoomId(), devId);
                    }
                }
                // Still runs when the home plugin is absent or the device had no room; in that
                // case the device is only added.
                TuyaHomeRelationCacheManager.getInstance().addDevToRoom(roomId, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addGroups(List<Long> groupIds, IResultCallback callback) {
        // Uses the same batch request as addDevices, but with the GROUP type and Long ids.
        relationApi.addRelations(groupIds, BizParentTypeEnum.GROUP, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                // As in addDevices, the whole list is added to this room's cache entry at once,
                // only after the request succeeds.
                TuyaHomeRelationCacheManager.getInstance().addGroupListToRoom(roomId, groupIds);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Both request objects are released, roomApi first, then relationApi.
        roomApi.onDestroy();
        relationApi.onDestroy();
    }

    @Override
    public void saveRoomData(Object data, IResultCallback callback) {
        // The data object is passed as is to the sort request with this room as the parent. The
        // reply lists each item's resulting display order.
        relationApi.saveDeviceSort(data, roomId, BizParentTypeEnum.ROOM, new Business.ResultListener<ArrayList<RoomDeviceResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomDeviceResponseBean> roomDeviceResponseBeans, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomDeviceResponseBean> result, String apiName) {
                // The caches are updated before the callback runs, so code reacting to onSuccess
                // reads the new order.
                applyDisplayOrder(result);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    /**
     * Copies server-assigned display orders into the group and device caches. Groups are matched
     * by BizParentTypeEnum.GROUP and looked up through getGroupBean by their id parsed to a long,
     * while devices are matched by BizParentTypeEnum.DEVICE and looked up through getDevRespBean
     * by their string id. moveDevGroupListFromRoom instead matches on HomeDataType and uses
     * getGroupRespBean. Example: an entry with type DEVICE, id "abc" and display order 7 sets
     * device abc's order to 7.
     */
    public void applyDisplayOrder(ArrayList<RoomDeviceResponseBean> result) {
        ITuyaDevicePlugin devPlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);

        for (RoomDeviceResponseBean roomDeviceResponseBean : result) {
            // When the group plugin is missing, group entries are skipped and device entries are
            // still handled.
            if (groupPlugin != null && roomDeviceResponseBean.getType() == BizParentTypeEnum.GROUP.getType()) {

                groupPlugin.getGroupCacheInstance().getGroupBean(Long.parseLong(roomDeviceResponseBean.getId())).setDisplayOrder(roomDeviceResponseBean.getDisplayOrder());
            } else if (devPlugin != null && roomDeviceResponseBean.getType() == BizParentTypeEnum.DEVICE.getType()) {
                devPlugin.getDevListCacheManager().getDevRespBean(roomDeviceResponseBean.getId()).setDisplayOrder(roomDeviceResponseBean.getDisplayOrder());
            }
        }
    }
}
