/*
 * Loads a home's detail from HomeListBusiness and spreads the response across several in-memory
 * caches: the home cache, the device plugin's product, device and gateway lists, the group cache,
 * the home relation cache (links from devices and groups to home, area and mesh) and the room
 * cache. Both getHomeDetailInfo overloads differ only in which dataSource call they make, and both
 * feed parseHomeData. parseHomeData does the cache writes inside a TuyaExecutor task and posts the
 * success result to the main thread through mainHandler. loadHomeData is a lighter path that only
 * fills the product and device lists and reports a boolean.
 */
package com.tuya.sdk.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class HomeCacheModel extends BaseModel {
    public final static String TAG = "HomeCacheModel";

    public HomeCacheModel(Context context) {
        super(context);
    }

    public final static int RETRY_COUNT = 3;
    /**
     * Network source for every load in this model; onDestroy passes destruction on to it.
     */
    public HomeListBusiness dataSource = new HomeListBusiness();
    /**
     * Bound to the main looper, so the success callback of parseHomeData runs on the Android main
     * thread whichever thread did the cache work.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 已废弃
     * 缓存获取homeBean数据
     * @see #getHomeDetailInfo(long, DeviceListParams, ResultHandler)
     *
     * @param homeId
     * @param areaId
     * @param offsetKey
     * @param pageSize
     * @param featureType
     * @param callback
     */
    @Deprecated
    public void getHomeDetailInfo(final long homeId, final long areaId, final String offsetKey, final int pageSize, final String featureType, final ResultHandler<HomeBean> callback) {
        L.d(TAG, "getHomeDeDetailInfo");
        // The requested areaId is handed on to parseHomeData, where device-to-area links are
        // recorded only when it is non-zero.
        dataSource.loadHomeDetail(homeId, areaId, featureType, pageSize, offsetKey, new ResultHandler<TuyaListDataBean>() {


            @Override
            public void onSuccess(TuyaListDataBean data) {
                L.d(TAG, "getHomeDetailInfo Success");
                parseHomeData(homeId, areaId, data, callback);
            }

            @Override
            public void onError(String errorCode, String error) {
                // A PERMISSION_DENIED code first lets HomeCacheHelper react for this home, and the
                // error is still forwarded to the callback afterwards.
                if (TextUtils.equals(errorCode, "PERMISSION_DENIED")) {
                    HomeCacheHelper.onPermissionDenied(homeId);

                }
                if (callback != null)
                    callback.onError(errorCode, error);
            }
        });
    }

    /**
     * 缓存获取homeBean数据
     * @param homeId
     * @param deviceListParams
     * @param callback
     */
    public void getHomeDetailInfo(final long homeId, final DeviceListParams deviceListParams, final ResultHandler<HomeBean> callback) {
        L.d(TAG, "getHomeDeDetailInfo");
        dataSource.loadDeviceList(homeId, deviceListParams, new ResultHandler<TuyaListDataBean>() {

            @Override
            public void onSuccess(TuyaListDataBean data) {
                L.d(TAG, "getHomeDetailInfo Success");
                // The area id is read from the params object, so deviceListParams must be non-null
                // by the time a success arrives.
                parseHomeData(homeId, deviceListParams.getAreaId(), data, callback);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TextUtils.equals(errorCode, "PERMISSION_DENIED")) {
                    HomeCacheHelper.onPermissionDenied(homeId);
                }
                if (callback != null)
                    callback.onError(errorCode, error);
            }
        });
    }

    public void cacheDeviceList(long homeId, List<DeviceRespBean> deviceRespBean, List<ProductBean> productBeans) {
        TuyaListDataBean data = new TuyaListDataBean();

        data.setDeviceRespBeen(deviceRespBean);

        data.setProductBeen(productBeans);
    }


    private void parseHomeData(final long homeId, final long areaId, final TuyaListDataBean data, final ResultHandler<HomeBean> callback) {
        // A missing response, or one without a HomeBean, fails at once with an empty error code
        // and "invalid response", before any cache is touched.
        if (data == null || data.getHomeBean() == null) {
            if (callback != null) {
                callback.onError("", "invalid response");
            }
            return;
        }
        // All cache writes below run inside one Runnable handed to TuyaExecutor, and the HomeBean
        // returned to the caller is read only after every link is written.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                IHomeCacheManager homeCacheManager = TuyaHomeRelationCacheManager.getInstance();
                HomeBean homeBean = data.getHomeBean();
                // The raw response bean is stored under homeId before any device, group or room is
                // linked to it.
                TuyaHomeCache.getInstance().putHome(homeId, homeBean);
                //add device to cache
                ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                try {
                    ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
                    ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
                    if (devicePlugin != null) {
                        ITuyaDeviceListManager deviceListManager = devicePlugin.getTuyaSmartDeviceInstance();
                        if (data.getProductBeen() != null)
                            deviceListManager.addProductList(data.getProductBeen());
                        List<DeviceRespBean> deviceRespBeanList = data.getDeviceRespBeen();
                        if (deviceRespBeanList != null) {
                            deviceListManager.addDevList(deviceRespBeanList);
                            // The home's device list is set from the device manager's list as it
                            // stands after the add, not from the response entries themselves.
                            homeBean.setDeviceList(deviceListManager.getDevList());
                            for (DeviceRespBean deviceRespBean : deviceRespBeanList) {
                                homeCacheManager.addDevToHome(homeId, deviceRespBean.getDevId());
                                // Example: with areaId 0 no device is linked to an area; with any
                                // other value each device is linked to its own getAreaId(), not to
                                // the requested areaId.
                                if (areaId != 0) {
                                    homeCacheManager.addDevToArea(deviceRespBean.getDevId(), deviceRespBean.getAreaId());
                                }
                                if (!TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                                    ITuyaDevListCacheManager devCacheManager = devicePlugin.getDevListCacheManager();
                                    if (devCacheManager != null) {
                                        // The mesh id is first looked up as a device id in the
                                        // device list cache. If a device is cached under it, the
                                        // device is linked to that cached device's mesh id;
                                        // otherwise it is linked to the raw mesh id. With no cache
                                        // manager, no mesh link is made.
                                        DeviceRespBean meshDev = devCacheManager.getDevRespBean(deviceRespBean.getMeshId());
                                        if (meshDev != null) {
                                            homeCacheManager.addDevToMesh(meshDev.getMeshId(), deviceRespBean.getDevId());
                                        } else {
                                            homeCacheManager.addDevToMesh(deviceRespBean.getMeshId(), deviceRespBean.getDevId());
                                        }
                                    }
                                }
                            }

                        }
                        // Groups are cached only when the response carries areas and the group
                        // plugin exists; each group is added to the group cache and linked to its
                        // area and to the home.
                        if (data.getAreaBeans() != null && groupPlugin != null) {
                            for (AreaBean areaBean : data.getAreaBeans()) {
                                if (areaBean.getAreaGoups() != null) {
                                    for (GroupBean groupBean : areaBean.getAreaGoups()) {
                                        groupPlugin.getGroupCacheInstance().addGroup(groupBean);
                                        TuyaHomeRelationCacheManager.getInstance().addGroupToArea(areaBean.getAreaId(),
                                                groupBean.getId());
                                        TuyaHomeRelationCacheManager.getInstance().addGroupToHome(homeId,
                                                groupBean.getId());
                                        // Only mesh groups are also linked to their mesh id.
                                        if (groupBean.getGroupType() == HomeBatchBusiness.MESH_GROUP_TYPE) {
                                            TuyaHomeRelationCacheManager.getInstance().addGroupToMesh(groupBean.getMeshId(), groupBean.getId());
                                        }
                                    }
                                }
                            }
                        }
                        List<DeviceGwBean> gwBeans = data.getGwBeans();
                        // Gateway beans are copied into a List<DeviceRespBean> because addGwList
                        // takes that type, and the home's gateway list is then taken from the
                        // manager. A null or empty gateway list leaves the home's gateways as the
                        // response set them.
                        if (gwBeans != null && !gwBeans.isEmpty()) {
                            List<DeviceRespBean> deviceRespBeans = new ArrayList<>();
                            deviceRespBeans.addAll(gwBeans);
                            deviceListManager.addGwList(deviceRespBeans);
                            homeBean.setGwBeans(deviceListManager.getGwList());
                        }
                    }

                    // Rooms are cached even when the device plugin is absent.
                    RoomCacheManager.getInstance().cacheRooms(homeBean.getRooms());
                    // The bean sent to the caller comes from the relation cache rather than the
                    // response object, so it reflects the links written above.
                    HomeBean newHomeBean = TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
                    // Delivery is posted to the main thread and does not wait for the lookup
                    // below, which carries on in this task.
                    getHandler(HomeCacheModel.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(newHomeBean);
                        }
                    });

                    // Collects the ids the device manager does not know: each group master device
                    // of this home and each gateway of the home. It then asks the device data
                    // cache manager to fetch them by id, with no callback. Example: groups
                    // mastered by A and B with only A cached, plus an uncached gateway G, gives
                    // [B, G]; if every id is cached, no request is made.
                    if (devicePlugin != null) {
                        List<GroupBean> groupList = homeCacheManager.getGroupList(homeId);
                        L.d(TAG, "groupList size = " + groupList.size());
                        ArrayList<String> oriMasterIds = new ArrayList<>();
                        ITuyaDeviceListManager deviceListManager = devicePlugin.getTuyaSmartDeviceInstance();
                        for (GroupBean bean : groupList) {
                            String masterDevId = bean.getMasterDevId();
                            DeviceBean deviceBean = deviceListManager.getDev(masterDevId);
                            if (deviceBean == null) {
                                oriMasterIds.add(masterDevId);
                            }
                        }

                        final List<DeviceBean> gwbeans = homeBean.getGwBeans();
                        if (gwbeans != null && !gwbeans.isEmpty()) {
                            for (DeviceBean gwbean : gwbeans) {
                                if (deviceListManager.getDev(gwbean.devId) == null) {
                                    oriMasterIds.add(gwbean.devId);
                                }
                            }
                        }

                        if (oriMasterIds != null && !oriMasterIds.isEmpty()) {
                            L.d(TAG, "some deviceBean not in cache,  size = " + oriMasterIds.size());
                            devicePlugin.newTuyaDeviceDataCacheManager().getDeviceListByDevIds(oriMasterIds, null);
                        }
                    }

                } catch (Exception e) {
                    // Any exception in the cache work is reported as error code 10012 with the
                    // exception text; writes made before it stay in the caches.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("10012", "parse home data error: " + e);
                    }
                }
            }
        });
    }


    /**
     * Static accessor for the model's mainHandler, used from inside the anonymous Runnable.
     */
    private static Handler getHandler(HomeCacheModel model) {
        return model.mainHandler;
    }

    @Override
    public void onDestroy() {
        // Only the data source is released; runnables already posted to mainHandler are not
        // removed, so a posted result can still arrive after this call.
        dataSource.onDestroy();
    }

    private void bindGroupsToMesh(SigMeshBean sigMeshBean, ITuyaGroupPlugin service, IHomeCacheManager cacheManager) {
        // Links each cached group whose mesh id equals the given sig mesh's id to that mesh;
        // groups with a null mesh id are skipped.
        List<GroupBean> groups = service.getGroupCacheInstance().getGroupList();
        for (GroupBean group : groups) {
            if (group.getMeshId() != null && group.getMeshId().equals(sigMeshBean.getMeshId())) {
                cacheManager.addGroupToMesh(sigMeshBean.getMeshId(), group.getId());
            }
        }
    }
    /**
     *  用于加载列表数据
     * @param homeId
     * @param callBack
     */
    public void loadHomeData(long homeId,final ResultHandler<Boolean> callBack) {
        // Products and devices from the response are the only data put into the device manager; no
        // home, area, group, gateway or room cache is written. Success is reported as true even
        // when the device plugin is absent, a null response yields 10011, and the callback runs
        // directly on whichever thread dataSource delivers on.
        dataSource.loadHomeData(homeId, new ResultHandler<TuyaListDataBean>() {
            @Override
            public void onSuccess(TuyaListDataBean data) {
                if (data != null) {
                    ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (data.getProductBeen() != null && devicePlugin != null) {
                        devicePlugin.getTuyaSmartDeviceInstance().addProductList(data.getProductBeen());
                    }
                    if (data.getDeviceRespBeen() != null && devicePlugin != null) {
                        devicePlugin.getTuyaSmartDeviceInstance().addDevList(data.getDeviceRespBeen());
                    }
                    if (callBack != null) {
                        callBack.onSuccess(true);
                    }
                } else {
                    if (callBack != null){
                        callBack.onError("10011", "data is error");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callBack != null)
                    callBack.onError(errorCode, error);
            }
        });
    }
}
