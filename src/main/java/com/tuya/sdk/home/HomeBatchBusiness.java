/*
 * Refreshes one home (project) in a single round trip by bundling seven API calls into one
 * batch-invoke request. The per-API responses that come back are sorted by API name and written
 * into the group, area, relation, home and device caches, and a HomeBatchData is then assembled
 * from them. Success is delivered through the main-looper handler. Network failures go through
 * BatchResultListener, while missing data or a denied project read are reported to the callback
 * directly. refreshHomePage starts the flow and handleBatchResponses finishes it, with the home id
 * carried in the listener between them.
 */
package com.tuya.sdk.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.HomeBeanRespBean;
import com.tuya.sdk.home.bean.MeshListResponseBean;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.HomeBatchData;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBatchBusiness extends Business {
    public static final String TAG = "HomeBatchBusiness";
    /**
     * Groups whose type equals this value are also linked to their mesh id in the relation cache
     * while area responses are parsed.
     */
    public static final int MESH_GROUP_TYPE = 3;
    public static final String API_AREA_COLLECTION_LIST = "tuya.m.cl.area.collection.list";
    public static final String API_GROUP_MESH_LIST = "tuya.m.my.group.mesh.list";
    public static final String API_PROJECT_MESH_LIST = "tuya.m.cl.device.project.mesh.list";

    /**
     * Bound to the main looper so the refresh callback's onSuccess runs on the UI thread, whatever
     * thread parsed the batch.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * refresh home detail
     */
    public void refreshHomePage(long gid, final ResultHandler<HomeBatchData> callback) {
        L.i(TAG, "refreshHomePage");
        // The seven sub-requests built here are later matched to their responses by API name in
        // handleBatchResponses, not by their position in this list.
        ApiParams areaApiParams = AreaBusiness.createAreaListParams(gid, 0);
        ApiParams projectAreaApiParams = AreaBusiness.createAllAreaConditionParams(gid);
        ApiBean projectBean = HomeListBusiness.buildProjectGetBean(gid);
        ApiBean gatewayBean = AreaBusiness.buildDeviceGatewayRequest(gid);
        ApiBean project_mesh = createProjectMeshApi();
        ApiBean area_collection = createAreaCollectionApi(gid);
        ArrayList<ApiBean> apiBeans = new ArrayList<>();
        apiBeans.add(new ApiBean(areaApiParams));
        apiBeans.add(new ApiBean(projectAreaApiParams));
        apiBeans.add(projectBean);
        apiBeans.add(gatewayBean);
        apiBeans.add(createGroupMeshListApi());
        apiBeans.add(project_mesh);
        apiBeans.add(area_collection);
        // The listener carries this instance, the callback and the gid past the asynchronous
        // request.
        BatchResultListener resultListener = new BatchResultListener(this, callback, gid);
        sendBatchRequest(gid,apiBeans,resultListener);
    }

    /**
     * Static bridge so BatchResponseTask reaches the private batch parse.
     */
    static void dispatchBatchResponses(HomeBatchBusiness business, long gid, ArrayList<ApiResponeBean> result, ResultHandler<HomeBatchData> callback) {
        business.handleBatchResponses(gid, result, callback);
    }

    /**
     * Walks every response once, filling local holders per API name, then writes the caches and
     * builds the result. Nothing is returned; the outcome arrives only through the callback.
     */
    private void handleBatchResponses(long gid, final ArrayList<ApiResponeBean> result, ResultHandler<HomeBatchData> callback) {
        // With a zero gid, a null result or a null callback, the method returns without calling
        // the callback, so the caller never gets an answer.
        if (gid == 0 || result == null || callback == null) {
            return;
        }
        List<AreaBean> areaBeans = null;
        AreaListInProjectResponse areaListInProjectResponse = null;
        HomeBeanRespBean homeBeanRespBean = null;
        List<BlueMeshBean> blueMeshBeans = new ArrayList<>();
        List<SigMeshBean> sigMeshBeans = new ArrayList<>();
        List<DeviceGwBean> deviceGwBeans = null;
        ProjectSigMeshDeviceBean sigMeshDeviceBean = null;
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        // Starts as an empty list so setCollectionList gets a list when no collection response is
        // present. A parsed collection response replaces it, possibly with null.
        List<AreaBean> areasCollection = new ArrayList<>();
        final HomeBatchData resultBean = new HomeBatchData();

        for (ApiResponeBean response : result) {
            String resultJson = response.getResult();
            // Unknown API names fall to default and are ignored. If the same API appears twice,
            // the later response overwrites single holders such as areaBeans, while the mesh lists
            // keep appending.
            switch (response.getA()) {
                case "tuya.m.cl.area.list":
                    // Every group of every area is cached and linked to its area and to this home.
                    // areaBeans is kept for setSubAreaBean and for the result.
                    areaBeans = JSONObject.parseArray(resultJson, AreaBean.class);
                    if (areaBeans == null) break;
                    for (AreaBean dataBean : areaBeans) {
                        if (dataBean.getAreaGoups() != null) {
                            for (GroupBean group : dataBean.getAreaGoups()) {
                                groupPlugin.getGroupCacheInstance().addGroup(group);
                                TuyaHomeRelationCacheManager.getInstance()
                                        .addGroupToArea(dataBean.getAreaId(), group.getId());
                                TuyaHomeRelationCacheManager.getInstance()
                                        .addGroupToHome(gid, group.getId());
                                if (group.getGroupType() == MESH_GROUP_TYPE) {
                                    TuyaHomeRelationCacheManager.getInstance().addGroupToMesh(group.getMeshId(), group.getId());
                                }
                            }
                        }
                    }
                    break;
                case "tuya.m.cl.area.condition.all.list":
                    areaListInProjectResponse = JSONObject.parseObject(resultJson, AreaListInProjectResponse.class);
                    break;
                case "tuya.m.cl.project.get":
                    // A denied project read aborts the whole refresh with that error. Cache writes
                    // made by responses handled earlier in the loop are not undone, and no success
                    // callback follows.
                    if (TextUtils.equals(response.getErrorCode(), "PERMISSION_DENIED")) {
                        if (callback != null) {
                            callback.onError(response.getErrorCode(), response.getErrorMsg());
                        }
                        return;
                    } else {
                        homeBeanRespBean = JSONObject.parseObject(resultJson, HomeBeanRespBean.class);
                    }
                    break;
                case "tuya.m.cl.project.device.gw.list":
                    deviceGwBeans = JSONObject.parseArray(resultJson, DeviceGwBean.class);
                    break;
                case API_GROUP_MESH_LIST:
                    MeshListResponseBean meshListResponse = JSON.parseObject(resultJson, MeshListResponseBean.class);
                    if (meshListResponse != null && meshListResponse.getMesh() != null) {
                        for (BlueMeshBean bean : meshListResponse.getMesh()) {
                            // Each mesh bean is stamped with the response's t value before being
                            // collected.
                            bean.setResptime(response.getT());
                            blueMeshBeans.add(bean);
                        }
                    }
                    if (meshListResponse != null && meshListResponse.getSigmesh() != null) {
                        for (SigMeshBean bean : meshListResponse.getSigmesh()) {
                            bean.setResptime(response.getT());
                            sigMeshBeans.add(bean);
                        }
                    }
                    break;
                case API_PROJECT_MESH_LIST:
                    sigMeshDeviceBean = JSON.parseObject(resultJson, ProjectSigMeshDeviceBean.class);
                    break;
                case API_AREA_COLLECTION_LIST:
                    // Replaces the empty default; this list is attached to the home bean later.
                    areasCollection = JSONObject.parseArray(resultJson, AreaBean.class);
                    break;
                default:
                    break;
            }
        }
        // A synthetic root area with id 0 and parent -1 is cached first. Top-level areas, whose
        // parent id is 0, therefore have a parent entry.
        AreaBean parentAreaBean = new AreaBean();
        parentAreaBean.setAreaId(0L);
        parentAreaBean.setParentAreaId(-1L);
        ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
        if (lightingPlugin != null) {
            lightingPlugin.getAreaCacheInstance().put(0L, parentAreaBean);
            IAreaReleationManager releationManager = lightingPlugin.getAreaReleationManagerInstance();
            // Area relations, the recursive area tree and the project area cache are filled only
            // when the condition list arrived. setSubAreaBean may then receive a null areaBeans if
            // the area-list response was absent.
            if (null != areaListInProjectResponse && null != areaListInProjectResponse.getList()) {
                releationManager.put(gid, 0L, areaListInProjectResponse.getList());
                //加入缓存中
                cacheAreaTree(areaListInProjectResponse.getList(), gid);
                lightingPlugin.getAreaDisposeInstance().setProjectAreasCache(gid, areaListInProjectResponse);
                lightingPlugin.getAreaDisposeInstance().setSubAreaBean(0L, areaBeans);
            }

        }
        // Success needs both the project response and the area-condition response. If either is
        // missing, the result is the generic error below, even though other caches were already
        // filled above.
        if (null != homeBeanRespBean && null != areaListInProjectResponse) {
            IHomeCacheManager manager = TuyaHomeRelationCacheManager.getInstance();
            HomeBean projectBean = manager.getHomeBean(gid);
            // An already cached home bean is reused and updated in place; a fresh one is created
            // only when the cache holds none for this gid.
            if (null == projectBean) {
                projectBean = new HomeBean();
            }
            HomeBeanMerger.merge(projectBean, homeBeanRespBean);
            manager.putHomeBean(projectBean);
            // Set after putHomeBean, on the same object that was handed to the cache.
            projectBean.setCollectionList(areasCollection);

            ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (null != plugin) {
                ITuyaDeviceListManager tuyaSmartDeviceInstance = plugin.getTuyaSmartDeviceInstance();
                // Gateways are added to the device list manager, and each gateway's device is
                // linked to this home. With no gateways, the home bean's gateway list is left as
                // it was.
                if (null != deviceGwBeans && !deviceGwBeans.isEmpty()) {
                    ArrayList<DeviceGwBean> gatewayList = new ArrayList<>();
                    gatewayList.addAll(deviceGwBeans);
                    tuyaSmartDeviceInstance.addGwList(gatewayList);
                    // The home gets the manager's full gateway list, not just the gateways from
                    // this response.
                    projectBean.setGwBeans(tuyaSmartDeviceInstance.getGwList());
                    for (DeviceGwBean dev : deviceGwBeans) {
                        TuyaHomeRelationCacheManager.getInstance().addDevToHome(gid, dev.getDevId());
                    }
                }

            }

            resultBean.setAreaBeans(areaBeans);
            resultBean.setAreaLevels(areaListInProjectResponse.getList());
            resultBean.setMeshBeans(blueMeshBeans);
            resultBean.setSigMeshBeans(sigMeshBeans);
            resultBean.setHomeBean(projectBean);
            resultBean.setSigMeshDeviceBean(sigMeshDeviceBean);
            // Success is posted to the main thread, whereas both error paths call back on the
            // current thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(resultBean);
                }
            });
        } else {
            // An empty code with a fixed message signals that the required project or area data
            // was missing.
            callback.onError("", "network error,please try again");
        }
    }

    /**
     * Wraps the given sub-requests as the apis field of one batch-invoke call scoped to gid, with
     * a session required. The listener receives the list of per-API ApiResponeBean results.
     */
    public void sendBatchRequest(long gid, List<ApiBean> apiBeans, ResultListener<ArrayList<ApiResponeBean>> resultListener) {
        ApiParams batchParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        batchParams.putPostData("apis", apiBeans);
        batchParams.setGid(gid);
        batchParams.setSessionRequire(true);
        asyncArrayList(batchParams, ApiResponeBean.class,resultListener);
    }

    /**
     * Records parent links for the whole area tree, depth-first. A node whose parent id is 0 is
     * linked to the home; any other node is linked to its parent area. Example: area 5 (parent 0)
     * holding area 9 (parent 5) first gives home→5, then the recursion gives 5→9.
     */
    private void cacheAreaTree(List<SimpleAreaBean> list, long homeId) {
        if (null == list) {
            return;
        }
        for (SimpleAreaBean bean : list) {
            if (bean.getParentAreaId() == 0) {
                TuyaHomeRelationCacheManager.getInstance().addAreaBeanToHome(homeId, bean.getAreaId());
            } else {
                TuyaHomeRelationCacheManager.getInstance().addAreaBeanToArea(bean.getParentAreaId(), bean.getAreaId());
            }
            if (bean.getAreas() != null && bean.getAreas().size() > 0) {
                cacheAreaTree(bean.getAreas(), homeId);
            }
        }
    }

    /**
     * Project mesh list, version 1.0, with a session required and no gid set on the sub-request
     * itself.
     */
    private ApiBean createProjectMeshApi() {
        ApiParams project_mesh_list = new ApiParams(API_PROJECT_MESH_LIST, "1.0");
        project_mesh_list.setSessionRequire(true);
        return new ApiBean(project_mesh_list);
    }

    /**
     * Group mesh list uses version 2.0; its response fills both the Bluetooth mesh list and the
     * sig mesh list.
     */
    private ApiBean createGroupMeshListApi() {
        ApiParams mesh_group_params = new ApiParams(API_GROUP_MESH_LIST, "2.0");
        mesh_group_params.setSessionRequire(true);
        return new ApiBean(mesh_group_params);
    }

    /**
     * Area collection list scoped to projectId through setGid. Unlike the other builders, it does
     * not set session-required.
     */
    public ApiBean createAreaCollectionApi(long projectId) {
        ApiParams request = new ApiParams(API_AREA_COLLECTION_LIST, "1.0");
        request.setGid(projectId);
        return new ApiBean(request);
    }
}
