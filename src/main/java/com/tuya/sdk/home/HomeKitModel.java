/*
 * Acts as the per-home model that sends room, home, group and sorting requests to helper objects
 * created in its constructor. Most requests are asynchronous and follow one pattern: onFailure
 * forwards the response's error code and message, and onSuccess first updates the shared home
 * relation cache or plugin caches and then notifies the caller. getHomeDetail starts the relation
 * listener manager, subscribes to this home's MQTT topic and then calls refreshHomeDetail.
 * refreshHomeDetail loads batch data and pushes area, mesh and sigMesh data into plugin caches
 * before it returns the cached HomeBean. onDestroy unregisters the home's status listener and
 * tears down each helper the constructor created.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.DeviceSortResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements RoomHomeApi for one home; most operations use the homeId fixed at construction, while
 * getAreaDeviceSummary takes its own homeId parameter.
 */
public class HomeKitModel extends BaseModel implements RoomHomeApi {

    public static final String TAG = "HomeKitModel";

    /**
     * Identifies the home whose server records and cache entries this model reads and writes; it
     * is also the suffix of the MQTT topic.
     */
    public final long homeId;
    public ProjectBusiness homeBusiness;
    public RoomApi roomBusiness;
    public HomeLifecycle homeLifecycle;
    public DeviceSortBusiness deviceSortBusiness;
    /**
     * Null when no group plugin was registered at construction; onDestroy checks for that case.
     */
    public ITuyaGroupModel groupModel;
    public HomeBatchBusiness homeDetailLoader;
    public HomeCacheModel homeStatusSync;

    /**
     * Joined with homeId to form the topic subscribed in getHomeDetail, e.g. home 42 gives
     * "m/ug/42".
     */
    public static final String TOPIC_PREFIX = "m/ug/";

    /**
     * Builds one helper of each kind bound to this model, using the application context from the
     * base SDK; the group model is created only if the group plugin lookup returns non-null.
     */
    public HomeKitModel(long id) {
        super(TuyaBaseSdk.getApplication());
        homeId = id;
        homeBusiness = new ProjectBusiness();
        roomBusiness = new RoomApi();
        homeLifecycle = new HomeLifecycle();
        deviceSortBusiness = new DeviceSortBusiness();
        homeDetailLoader = new HomeBatchBusiness();
        homeStatusSync = new HomeCacheModel(TuyaBaseSdk.getApplication());
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (groupPlugin != null) {
            groupModel = groupPlugin.newGroupModelInstance();
        }
    }

    /**
     * Reports that this function is not supported by the model.
     */
    public void reportInvalidFunction(ITuyaHomeResultCallback callback) {
        // Fails at once with an empty error code, so the caller gets an error reply rather than no
        // reply at all.
        callback.onError("","invalid function");
    }

    /**
     * No network call is made; the result is whatever the relation cache currently holds for
     * homeId, possibly null.
     */
    public HomeBean getHome() {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
    }

    @Override
    public void addRoom(String name, final ITuyaRoomResultCallback callback) {
        // Only the name is set locally; the RoomBean returned by the server on success, not this
        // one, is what gets cached and passed on.
        RoomBean room = new RoomBean();
        room.setName(name);
        roomBusiness.addRoom(room, homeId, new Business.ResultListener<RoomBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RoomBean roomBean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomBean roomBean, String apiName) {
                // The cache is updated before the callback, so code reacting to onSuccess already
                // sees the new room in the home.
                TuyaHomeRelationCacheManager.getInstance().addRoomToHome(homeId, roomBean);
                if (callback != null) {
                    callback.onSuccess(roomBean);
                }
            }
        });
    }

    @Override
    public void queryRoomList(final ITuyaGetRoomListCallback callback) {
        // Unlike addRoom and removeRoom, the fetched list goes straight to the callback and is
        // never written into the relation cache.
        roomBusiness.queryRoomList(homeId, new Business.ResultListener<ArrayList<RoomBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomBean> roomBeanList, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomBean> roomBeanList, String apiName) {
                if (callback != null) {
                    callback.onSuccess(roomBeanList);
                }
            }
        });

    }

    @Override
    public void removeRoom(final long roomId, final IResultCallback callback) {
        roomBusiness.removeRoom(roomId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // The room leaves the cache only after the server confirms; on failure the cache
                // keeps it.
                TuyaHomeRelationCacheManager.getInstance().removeRoom(roomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sortDevInHome(String cloudHomeKey, List<DeviceAndGroupInHomeBean> groupInHomeBeanList, final IResultCallback callback) {
        // The reply lists devices and groups with their new display order; applyDeviceOrder copies
        // those orders onto the cached beans before the caller hears of success.
        deviceSortBusiness.sortDevInHome(cloudHomeKey, groupInHomeBeanList, new Business.ResultListener<ArrayList<DeviceSortResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceSortResponseBean> deviceSortResponseBeans, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceSortResponseBean> deviceSortResponseBeans, String apiName) {
                applyDeviceOrder(deviceSortResponseBeans);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops status notifications for this home and then releases each helper; groupModel is
        // guarded because it stays null when the group plugin was missing at construction.
        TuyaReleationListenerManager.getInstance().unRegisterHomeStatusListener(homeId);
        homeBusiness.onDestroy();
        roomBusiness.onDestroy();
        homeLifecycle.onDestroy();
        deviceSortBusiness.onDestroy();
        homeDetailLoader.onDestroy();
        homeStatusSync.onDestroy();
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }

    @Override
    public void getHomeDetail(long memberId, String countryCode, int role, final ITuyaHomeResultCallback callback) {
        L.i(TAG, "getHomeDetail--HomeKitModel");
        // Starts the shared relation listener manager. If the MQTT plugin exists, it subscribes to
        // this home's topic with a null callback; without the plugin, the detail load still
        // proceeds.
        TuyaReleationListenerManager.getInstance().onStart();
        ITuyaMqttPlugin plugin = PluginManager.service(ITuyaMqttPlugin.class);
        if (plugin != null) {
            plugin.getMqttServerInstance().subscribe(TOPIC_PREFIX + homeId, null);
        }
        // An empty description is passed; refreshHomeDetail never reads desc, memberId,
        // countryCode or role and loads by homeId alone.
        refreshHomeDetail(memberId, countryCode, role, "", callback);
    }

    /**
     * Ends in homeBusiness.updateProjectDetail through the eight-argument overload.
     */
    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        // Delegates with empty strings for the address and the leader's name and mobile.
        updateHome(name, lon, lat, geoName, "", "", "", callback);
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, final IResultCallback callback) {
        // The rooms list and overWriteRoom go only to the server; locally only the name,
        // coordinates and geoName are patched.
        homeBusiness.updateProjectRooms(homeId, name, lon, lat, geoName, rooms, overWriteRoom, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // When the cache has no entry, a new HomeBean takes the same writes, so the steps
                // below need no null checks.
                HomeBean cachedHomeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (cachedHomeBean == null) {
                    cachedHomeBean = new HomeBean();
                }
                cachedHomeBean.setName(name);
                // Zero counts as "no coordinate supplied", so a lon or lat of exactly 0 leaves the
                // cached value as it was; e.g. lon 0 with lat 31.2 updates only the latitude.
                if (lon != 0) {
                    cachedHomeBean.setLon(lon);
                }
                if (lat != 0) {
                    cachedHomeBean.setLat(lat);
                }
                cachedHomeBean.setGeoName(geoName);
                if (callback != null) {
                    callback.onSuccess();
                }
                // The name-change notification is sent after the callback, and it is sent even
                // when the name did not change.
                HomeChangeNotifier.notifyHomeNameChanged(homeId, name);
            }
        });
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, String address, String leaderName, String leaderMobile, final IResultCallback callback) {
        // Same cache patching as the rooms overload; address, leaderName and leaderMobile go to
        // the server only and are not copied into the cached HomeBean.
        homeBusiness.updateProjectDetail(homeId, name, lon, lat, geoName, address, leaderName, leaderMobile, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }
                homeBean.setName(name);
                if (lon != 0) {
                    homeBean.setLon(lon);
                }
                if (lat != 0) {
                    homeBean.setLat(lat);
                }
                homeBean.setGeoName(geoName);
                if (callback != null) {
                    callback.onSuccess();
                }
                HomeChangeNotifier.notifyHomeNameChanged(homeId, name);
            }
        });
    }

    @Override
    public void updateHome(String name, String address, String leaderName, String leaderMobile, final IResultCallback callback) {
        // Only the name is patched locally; the address and leader details are sent to the server
        // without touching the cache.
        homeBusiness.updateProjectLeader(homeId, name, address, leaderName, leaderMobile, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (homeBean == null) {
                    homeBean = new HomeBean();
                }
                homeBean.setName(name);
                if (callback != null) {
                    callback.onSuccess();
                }
                HomeChangeNotifier.notifyHomeNameChanged(homeId, name);
            }
        });
    }

    @Override
    public void updateHome(String name, String detail, String leaderName, String leaderMobile, String regionLocationId, final IResultCallback callback) {
        // updateProjectRegion takes regionLocationId before detail, the reverse of this method's
        // parameter order. On success the cached bean is read but not modified.
        homeBusiness.updateProjectRegion(homeId, name, regionLocationId, detail, leaderName, leaderMobile, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                HomeBean homeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                if (callback != null) {
                    callback.onSuccess();
                }
                // Notifies when nothing is cached or the name differs. E.g. cached "Office" with
                // new "Office" sends nothing, while new "HQ" notifies; Objects.equals handles a
                // null cached name.
                if (homeBean == null || !Objects.equals(homeBean.getName(), name)) {
                    HomeChangeNotifier.notifyHomeNameChanged(homeId, name);
                }
            }
        });

    }

    @Override
    public void bindNewConfigDevs(List<String> devIds, final IResultCallback callback) {
        // After the server binds the devices to this home, syncHomeStatus reloads the home data so
        // the new devices are in local state before success is reported.
        homeBusiness.bindUserGroup(homeId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // With a null callback the reload is skipped entirely, because syncHomeStatus is
                // only called inside this check.
                if (callback != null) {
                    syncHomeStatus(callback);
                }
            }
        });

    }

    @Override
    public void dismissHome(String zigbeeId, final IResultCallback callback) {
        // zigbeeId is sent with the delete request; local cleanup runs only after the server
        // succeeds.
        homeBusiness.deleteProject(homeId, zigbeeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                //Remove the home from the cache.
                HomeChangeNotifier.notifyHomeRemoved(homeId);
                // Removal is announced before the home cache entry is dropped, and the caller's
                // callback runs last.
                TuyaHomeCache.getInstance().removeHome(homeId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    @Override
    public void sortHome(List<Long> homeList, final IResultCallback callback) {
        // Sends the full home order to the server; nothing in this class's caches is reordered.
        homeBusiness.sortLocations(homeList, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sortRoom(List<Long> roomIdList, final IResultCallback callback) {
        // The server returns the rooms with their new display order, and each one is applied to
        // the cache through updateRoomOrder. A null reply skips that step but still reports
        // success.
        roomBusiness.sortRoom(roomIdList, new Business.ResultListener<ArrayList<RoomBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomBean> roomBeanList, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomBean> roomBeanList, String apiName) {
                if (roomBeanList != null) {
                    for (RoomBean bean : roomBeanList) {
                        TuyaHomeRelationCacheManager.getInstance().updateRoomOrder(bean);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> deviceList) {
        List<RoomBean> roomBeanList = new CopyOnWriteArrayList<>();
        for (DeviceBean deviceBean : deviceList) {
            RoomBean roomBean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByDeviceId(deviceBean.getDevId());
            if (roomBean != null) {
                roomBeanList.add(roomBean);
            }
        }
        // Deduplication follows RoomBean's equals and hashCode, so repeated lookups that return
        // the same cached object collapse to one; passing through the HashSet drops the original
        // order.
        Set<RoomBean> set = new HashSet<>(roomBeanList);
        roomBeanList.clear();
        roomBeanList.addAll(set);
        return roomBeanList;
    }

    @Override
    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groupList) {
        List<RoomBean> roomBeanList = new CopyOnWriteArrayList<>();
        for (GroupBean groupBean : groupList) {
            RoomBean roomBean = TuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(homeId, groupBean.getId());
            if (roomBean != null) {
                roomBeanList.add(roomBean);
            }
        }
        Set<RoomBean> set = new HashSet<>(roomBeanList);
        roomBeanList.clear();
        roomBeanList.addAll(set);
        return roomBeanList;
    }

    /**
     * Static bridge called from the anonymous ResultHandler in refreshHomeDetail, which passes
     * HomeKitModel.this.
     */
    private static void applySigMeshDevices(HomeKitModel homeKitModel, HomeBatchData homeBatchData) {
        homeKitModel.updateSigMeshDevices(homeBatchData);
    }

    /**
     * 更新 sigMesh 设备及产品缓存
     */
    private void updateSigMeshDevices(HomeBatchData homeBatchData) {
        // Converts each ProjectSigMeshDeviceInfo into a DeviceRespBean, copying mesh and node ids
        // into both the topology module and the bean itself. It then stores the converted list and
        // the raw info list in the sigMesh device cache.
        List<DeviceRespBean> deviceRespBeanList = new ArrayList<>();
        ProjectSigMeshDeviceBean projectSigMeshDeviceBean = homeBatchData.getSigMeshDeviceBean();
        if (projectSigMeshDeviceBean != null) {
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            ITuyaSigMeshDevListCacheManager iTuyaSigMeshDevListCacheManager = iTuyaDevicePlugin.getTuyaSigMeshDevListCacheManager();
            List<ProjectSigMeshDeviceInfo> deviceInfoList = projectSigMeshDeviceBean.getDevices();
            List<ProductBean> products = projectSigMeshDeviceBean.getProducts();
            // A null or empty device list skips both device cache writes and leaves the previous
            // sigMesh device cache as it was; products are checked and added independently.
            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                for (ProjectSigMeshDeviceInfo projectSigMeshDeviceInfo : deviceInfoList) {
                    DeviceRespBean deviceRespBean = new DeviceRespBean();
                    DeviceRespBean.DeviceTopoMoudle deviceTopoMoudle = new DeviceRespBean.DeviceTopoMoudle();
                    deviceTopoMoudle.setMeshId(projectSigMeshDeviceInfo.getMeshId());
                    deviceTopoMoudle.setNodeId(projectSigMeshDeviceInfo.getNodeId());
                    deviceRespBean.setDeviceTopo(deviceTopoMoudle);
                    deviceRespBean.setNodeId(projectSigMeshDeviceInfo.getNodeId());
                    deviceRespBean.setDevId(projectSigMeshDeviceInfo.getDevId());
                    deviceRespBean.setProductId(projectSigMeshDeviceInfo.getProductId());
                    deviceRespBean.setMeshId(projectSigMeshDeviceInfo.getMeshId());
                    deviceRespBean.setDevKey(projectSigMeshDeviceInfo.getDevKey());
                    deviceRespBean.setLocalKey(projectSigMeshDeviceInfo.getLocalKey());
                    deviceRespBean.setMac(projectSigMeshDeviceInfo.getMac());
                    deviceRespBean.setAreaId(projectSigMeshDeviceInfo.getAreaId());
                    deviceRespBean.setCategory(projectSigMeshDeviceInfo.getMeshCategory());
                    deviceRespBeanList.add(deviceRespBean);
                }
                iTuyaSigMeshDevListCacheManager.updateDevList(deviceRespBeanList);
                iTuyaSigMeshDevListCacheManager.updateProjectSigMeshDeviceBean(deviceInfoList);
            }
            if (products != null && !products.isEmpty()) {
                iTuyaSigMeshDevListCacheManager.addProductList(products);
            }

        }


    }

    @Override
    public void queryGroupDevices(long groupId, String productId, final ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        // Delegates to the group model with this home's id; the result reaches resultCallback
        // unchanged.
        groupModel.getGroupDeviceList(homeId, groupId, productId, resultCallback);
    }

    @Override
    public void queryGroupDevicesByFilter(long groupId, String productId, String devFilter, ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        groupModel.getGroupDeviceList(homeId, groupId, productId, devFilter, resultCallback);
    }

    @Override
    public void queryGroupDevicesByType(long groupId, String productId, String classifyFilter, ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        // Uses the Zigbee-specific group query, with classifyFilter as its filter argument.
        groupModel.getZigbeeGroupDeviceList(homeId, groupId, productId, classifyFilter, resultCallback);
    }

    @Override
    public void refreshHomeDetail(long memberId, String countryCode, int role, String desc, final ITuyaHomeResultCallback callback) {
        // For a reply that carries a HomeBean, the steps run in order. Area beans go into the
        // lighting area cache when that plugin exists, then meshes, then sigMesh devices, and only
        // then is the home read back from the relation cache. updateMeshes attaches mesh lists to
        // that cached bean, so the read must come last.
        homeDetailLoader.refreshHomePage(homeId, new ResultHandler<HomeBatchData>() {
            @Override
            public void onSuccess(HomeBatchData homeBatchData) {
                if (homeBatchData != null && homeBatchData.getHomeBean() != null) {
                    IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();
                    ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                    if (lightingPlugin != null) {
                        L.d(TAG, "getHomeDetail");
                        lightingPlugin.getAreaCacheInstance().put(homeBatchData.getAreaBeans());
                    }
                    applyMeshes(HomeKitModel.this, homeBatchData);
                    applySigMeshDevices(HomeKitModel.this, homeBatchData);
                    // The id comes from the reply, but the bean returned is the cached one, which
                    // can be null if nothing cached that home.
                    HomeBean resultHomeBean = homeCacheManager.getHomeBean(homeBatchData.getHomeBean().getHomeId());
                    callback.onSuccess(resultHomeBean);
                } else {
                    // A null reply, or one without a HomeBean, is reported as an error with an
                    // empty code.
                    callback.onError("", "Invalid response,please try again.");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });

    }

    /**
     * Routes each entry by bizType. Group entries parse bizId as a long group id, device entries
     * use bizId as the device id string, and entries of other types, or whose plugin is missing,
     * are ignored. Only beans already cached change; e.g. a GROUP entry with bizId "105" sets the
     * order on cached group 105 if it exists.
     */
    public void applyDeviceOrder(List<DeviceSortResponseBean> list) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        for (DeviceSortResponseBean sortResponseBean : list) {
            if (groupPlugin != null && sortResponseBean.getBizType() == BizParentTypeEnum.GROUP.getType()) {
                // Long.parseLong throws NumberFormatException if a group bizId is not numeric,
                // which ends the loop for the remaining entries.
                long groupId = Long.parseLong(sortResponseBean.getBizId());
                GroupRespBean respBean = groupPlugin.getGroupCacheInstance().getGroupRespBean(groupId);
                if (respBean != null) {
                    respBean.setHomeDisplayOrder(sortResponseBean.getHomeDisplayOrder());
                }
            } else if (devicePlugin != null && sortResponseBean.getBizType() == BizParentTypeEnum.DEVICE.getType()) {
                DeviceRespBean bean = devicePlugin.getDevListCacheManager().getDevRespBean(sortResponseBean.getBizId());
                if (bean != null) {
                    bean.setHomeDisplayOrder(sortResponseBean.getHomeDisplayOrder());
                }
            }
        }
    }

    /**
     * Returns a sorted copy and leaves the input as it was, ordered by ascending displayOrder;
     * e.g. orders 3, 1, 2 give 1, 2, 3. Collections.sort is stable, so equal orders keep their
     * input order.
     */
    private List<RoomBean> sortRoomsByOrder(List<RoomBean> roomBeans) {
        List<RoomBean> sortedRooms = new ArrayList<>(roomBeans);
        Collections.sort(sortedRooms, new Comparator<RoomBean>() {
            @Override
            public int compare(RoomBean first, RoomBean second) {
                return first.getDisplayOrder() - second.getDisplayOrder();
            }
        });
        return sortedRooms;
    }

    /**
     * Static bridge used from refreshHomeDetail's anonymous handler, like applySigMeshDevices.
     */
    private static void applyMeshes(HomeKitModel homeKitModel, HomeBatchData homeBatchData) {
        homeKitModel.updateMeshes(homeBatchData);
    }

    private void updateMeshes(HomeBatchData homeBatchData) {
        // Does nothing when the home is not in the relation cache, because the mesh lists are
        // attached to that cached bean.
        IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();
        HomeBean resultHomeBean = homeCacheManager.getHomeBean(homeBatchData.getHomeBean().getHomeId());
        if (resultHomeBean == null) {
            return;
        }
        ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (blueMeshPlugin != null) {
            //更新sigMesh
            if (homeBatchData.getSigMeshBeans() != null) {
                // The manager takes in the reply, and the list read back from the manager, not the
                // raw reply, is set on the home. The home therefore holds whatever the manager now
                // contains.
                ISigMeshManager iSigMeshManager = blueMeshPlugin.getSigMeshInstance();
                iSigMeshManager.updateSigMesh(homeBatchData.getSigMeshBeans());
                List<SigMeshBean> sigMeshBeans = iSigMeshManager.getSigMeshList();
                resultHomeBean.setSigMeshList(sigMeshBeans);
                // Each sigMesh is linked to the home; when the group plugin exists, cached groups
                // on that mesh are linked to it too.
                for (SigMeshBean mesh : sigMeshBeans) {
                    homeCacheManager.addMeshToHome(resultHomeBean.getHomeId(), mesh.getMeshId());
                    if (groupPlugin != null) {
                        addGroupsToMesh(mesh, groupPlugin, homeCacheManager);
                    }
                }
            }
            //更新blueMesh
            if (homeBatchData.getMeshBeans() != null) {
                // Blue mesh data is handled like sigMesh but without group linking.
                IBlueMeshManager iBlueMeshManager = blueMeshPlugin.getMeshInstance();
                iBlueMeshManager.updateBuleMesh(homeBatchData.getMeshBeans());
                List<BlueMeshBean> blueMeshBeans = iBlueMeshManager.getBlueMeshList();
                resultHomeBean.setMeshList(blueMeshBeans);
                for (BlueMeshBean mesh : blueMeshBeans) {
                    homeCacheManager.addMeshToHome(resultHomeBean.getHomeId(), mesh.getMeshId());
                }
            }
        }
    }

    /**
     * Scans every cached group and links those whose meshId equals this mesh's id; groups without
     * a meshId fail the null check and are skipped. Runs once per sigMesh, so the work grows with
     * meshes times groups.
     */
    private void addGroupsToMesh(SigMeshBean sigMeshBean, ITuyaGroupPlugin groupPlugin, IHomeCacheManager homeCacheManager) {
        List<GroupBean> groupBeans = groupPlugin.getGroupCacheInstance().getGroupList();
        for (GroupBean group : groupBeans) {
            if (group.getMeshId() != null && group.getMeshId().equals(sigMeshBean.getMeshId())) {
                homeCacheManager.addGroupToMesh(sigMeshBean.getMeshId(), group.getId());
            }
        }
    }

    private void clearHomeBatch(HomeBatchData homeBatchData) {
    }

    public void createGroup(String productId, String name, List<String> devIds, final ITuyaResultCallback<Long> resultCallback) {
        // Creates a group in this home through the group model; the new group id arrives through
        // resultCallback.
        groupModel.createNewGroup(homeId, productId, name, devIds, resultCallback);
    }

    public void createZigbeeEmptyGroup(String productId, String name, int groupType, String deviceId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> resultCallback) {
        // The group model takes productId before homeId here, unlike createNewGroup.
        groupModel.createZigbeeEmptyGroup(productId, homeId, name, groupType, deviceId, resultCallback);
    }

    /**
     * Reloads this home's data through HomeCacheModel and turns its Boolean result into a plain
     * success; the Boolean value itself is never inspected.
     */
    private void syncHomeStatus(final IResultCallback callback) {
        homeStatusSync.loadHomeData(homeId, new ResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The homeId parameter shadows the field, so the summary is for whichever home the caller
     * passes. The returned list goes to the callback without being cached.
     */
    public void getAreaDeviceSummary(long homeId, long areaId, final ITuyaAreaDeviceSummaryCallback callback) {
        roomBusiness.queryAreaDeviceSummary(homeId, areaId, new Business.ResultListener<ArrayList<AreaDeviceSummaryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AreaDeviceSummaryBean> areaRelatedDeviceMapBeans, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaDeviceSummaryBean> areaRelatedDeviceMapBeans, String apiName) {
                if (callback != null) {
                    callback.onSuccess(areaRelatedDeviceMapBeans);
                }
            }
        });
    }
}
