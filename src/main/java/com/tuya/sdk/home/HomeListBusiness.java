/*
 * Builds the home, area, device and product requests of a project, sends most of them as one
 * batched call, and parses the replies into a TuyaListDataBean for a ResultHandler. There are two
 * flows. In the first, loadHomeData sends seven requests, and HomeDataCallback and
 * HomeDataParseTask feed the reply to parseBatchResponses. In the second, loadDeviceList sends a
 * summary and a device page; parseDeviceList reads them, loadProducts asks for those devices'
 * products, and parseBatchResponses merges that reply into the same bean. Parsing runs on
 * AsyncTask's executor, the home is shared through TuyaHomeCache, and areas go to the lighting
 * plugin's area cache.
 */
package com.tuya.sdk.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.MeshListResponseBean;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.device.bean.DeviceGwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class HomeListBusiness extends Business {
    /**
     * Each name is sent in a request and also matched against ApiResponeBean.getApi() when a batch
     * reply is parsed, so changing one here changes both sides.
     */
    public static final String PRODUCT_BASE_LIST_API = "tuya.m.cl.product.base.list";
    public static final String PRODUCT_EXT_LIST_API = "tuya.m.cl.product.ext.list";
    public static final String PROJECT_GET_API = "tuya.m.cl.project.get";
    public static final String AREA_LIST_API = "tuya.m.cl.area.list";//获取家庭下的所有区域
    public static final String DEVICE_LIST_API = "tuya.m.cl.device.list";//获取家庭下的所有设备
    public static final String AREA_DEVICE_SUMMARY_API = "tuya.m.cl.area.device.summary";
    public static final String PROJECT_DEVICE_GW_LIST_API = "tuya.m.cl.project.device.gw.list";
    public static final String MY_GROUP_MESH_LIST_API = "tuya.m.my.group.mesh.list";
    public static final String RULE_DEVICE_LIST_API = "tuya.m.my.rule.device.list";

    public static final String LOG_TAG = "HomeListBusiness";

    /**
     * These static entry points let the callback and task classes reach the private parse and load
     * methods below.
     */
    public static void dispatchBatchParse(HomeListBusiness business, long gid, long areaId, ArrayList responses, TuyaListDataBean dataBean, boolean fullLoad, ResultHandler handler) {
        business.parseBatchResponses(gid, areaId, responses, dataBean, fullLoad, handler);
    }

    public static void dispatchParseDeviceList(HomeListBusiness business, TuyaListDataBean dataBean, ArrayList responses) {
        business.parseDeviceList(dataBean, responses);
    }

    public static void dispatchLoadProducts(HomeListBusiness business, long gid, TuyaListDataBean dataBean, DeviceListParams params, ResultHandler handler) {
        business.loadProducts(gid, dataBean, params, handler);
    }

    /**
     * 获取home details
     *
     * @param gid
     * @param handler
     */
    public void loadHomeData(long gid, final ResultHandler<TuyaListDataBean> handler) {
        // The seven sub-requests go into one batch call. The parser switches on each reply's API
        // name, so their order here does not drive parsing.
        List<ApiBean> apiBeanList = new ArrayList<>();
        apiBeanList.add(buildMeshListBean());/* tuya.m.my.group.mesh.list 2.0*/
        apiBeanList.add(buildProjectGetBean(gid));/* tuya.m.cl.project.get*/
        apiBeanList.add(buildProjectDeviceGwListBean(gid));/* tuya.m.cl.project.device.gw.list*/
        apiBeanList.add(buildAreaListBean(gid));/* tuya.m.cl.area.list*/
        // With an empty category and offset key, buildOffsetKeyJson yields only gid, areaId 0 and
        // limit 20 for each of these three requests. The product lists are therefore fetched as
        // that page, not by the ids of the returned devices.
        apiBeanList.add(buildLegacyDeviceListBean(gid, 0, "", 20, ""));/*"tuya.m.cl.device.list"*/
        apiBeanList.add(buildProductBaseListBean(gid, 0, "", 20, ""));/*"tuya.m.cl.product.base.list"*/
        apiBeanList.add(buildProductExtListBean(gid, 0, "", 20, ""));/*"tuya.m.cl.product.ext.list"*/

        // The gid passed on here later serves as the home cache key.
        batchInvoke(gid, apiBeanList, new HomeDataCallback(this, handler, gid));
    }

    public void loadArea(final long gid, final long areaId, ResultListener<ArrayList<AreaBean>> resultListener) {
        // The reply is parsed straight into AreaBean objects; cacheArea uses this to reload a
        // parent area's children.
        ApiParams apiParams = AreaBusiness.createAreaListParams(gid, areaId);
        asyncArrayList(apiParams, AreaBean.class, resultListener);
    }

    /**
     * 获取home details
     *
     * @param homeId
     * @param handler
     */
    @Deprecated
    public void loadHomeDetail(long homeId, long areaId, String category, int limit, String offsetKey, ResultHandler<TuyaListDataBean> handler) {
        // This legacy entry packs its loose arguments into DeviceListParams and runs the two-stage
        // device list flow.
        L.i(LOG_TAG, "getHomeDetail--homeId:" + homeId + "  areaId:" + areaId + "  category:" + category + "  limit:" + limit + "  offsetKey:" + offsetKey);
        DeviceListParams params =new DeviceListParams();
        params.setAreaId(areaId);
        params.setCategory(category);
        params.setLimit(limit);
        params.setOffsetKey(offsetKey);
        loadDeviceList(homeId,params, handler);
    }

    public static ApiParams buildDeviceListParams(long gid, DeviceListParams params) {
        ApiParams apiParams = new ApiParams(DEVICE_LIST_API, "4.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        // The whole filter goes as one JSON string under the single post key offsetKey, not as
        // separate fields.
        apiParams.putPostData("offsetKey", buildDeviceListJson(gid, params));
        L.i(LOG_TAG, "apiName:" + DEVICE_LIST_API + "   params:" + buildDeviceListJson(gid, params));
        return apiParams;
    }

    public void loadRuleDevices(long gid, ResultListener<ArrayList<DeviceRespBean>> resultListener) {
        // Rule device list scoped to the gid. parseBatchResponses calls this when the home role is
        // negative, to add these devices.
        ApiParams apiParams = new ApiParams(RULE_DEVICE_LIST_API, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DeviceRespBean.class, resultListener);
    }

    public void loadLightingDeviceList(long gid, long areaid, String category, int limit, String offsetkey, ResultListener<LightingDeviceListBean> listener) {
        // A single request with the legacy filter, parsed directly into LightingDeviceListBean.
        // Unlike loadDeviceList, it fetches no summary and no products.
        asyncRequest(createDeprecatedDeviceListParams(gid, areaid, category, limit, offsetkey), LightingDeviceListBean.class, listener);
    }

    @Deprecated
    public static ApiParams createDeprecatedDeviceListParams(long gid, long areaid, String category, int limit, String offsetkey) {
        ApiParams apiParams = new ApiParams(DEVICE_LIST_API, "4.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        // Same endpoint and version as buildDeviceListParams, but this filter JSON has no tag
        // field.
        apiParams.putPostData("offsetKey", buildOffsetKeyJson(gid, areaid, category, limit, offsetkey));
        return apiParams;
    }

    @Deprecated
    public static String buildOffsetKeyJson(long gid, long areaid, String category, int limit, String offsetkey) {
        // Empty or null category and offset key are left out, while gid, areaId and limit are
        // always present. Example: gid 7, areaId 0, category "", limit 20 and offset key "" give
        // an object with only gid 7, areaId 0 and limit 20.
        JSONObject offsetKey = new JSONObject();
        offsetKey.put("gid", gid);
        if (!TextUtils.isEmpty(category)) {
            offsetKey.put("category", category);
        }
        offsetKey.put("areaId", areaid);
        offsetKey.put("limit", limit);
        if (!TextUtils.isEmpty(offsetkey)) {
            offsetKey.put("offsetKey", offsetkey);
        }
        return offsetKey.toJSONString();
    }

    @Deprecated
    private ApiBean buildLegacyDeviceListBean(long gid, long areaId, String category, int limit, String offsetkey) {
        ApiParams apiParams = createDeprecatedDeviceListParams(gid, areaId, category, limit, offsetkey);
        return new ApiBean(apiParams);
    }
    @Deprecated
    private ApiBean buildProductBaseListBean(long gid, long areaId, String category, int limit, String offsetkey) {
        ApiParams apiParams = new ApiParams(PRODUCT_BASE_LIST_API, "1.0");
        apiParams.setSessionRequire(true);
        // No gid is set on the request itself; the gid travels only inside the offsetKey JSON.
        apiParams.putPostData("offsetKey", buildOffsetKeyJson(gid, areaId, category, limit, offsetkey));

        return new ApiBean(apiParams);
    }

    @Deprecated
    private ApiBean buildProductExtListBean(long gid, long areaId, String category, int limit, String offsetkey) {
        ApiParams apiParams = new ApiParams(PRODUCT_EXT_LIST_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", buildOffsetKeyJson(gid, areaId, category, limit, offsetkey));

        return new ApiBean(apiParams);
    }

    public static ApiBean buildProjectGetBean(long gid) {
        // Requests project details for the gid. The reply becomes the HomeBean, and a
        // PERMISSION_DENIED error code on it aborts parseBatchResponses.
        ApiParams apiParams = new ApiParams(PROJECT_GET_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        return new ApiBean(apiParams);
    }

    private ApiBean buildProjectDeviceGwListBean(long gid) {
        // The gateway list reply fills the bean's gateway list.
        ApiParams apiParams = new ApiParams(PROJECT_DEVICE_GW_LIST_API, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        return new ApiBean(apiParams);
    }

    private ApiBean buildProductBaseByIds(long gid, Object[] productIds) {
        ApiParams apiParams = new ApiParams(PRODUCT_BASE_LIST_API, "1.0");
        apiParams.setSessionRequire(true);
        // The lookup by id reuses the page endpoint, putting the id array in the offsetKey field
        // as a JSON object rather than a string.
        apiParams.putPostData("offsetKey", buildProductIdsJson(productIds));
        L.i(LOG_TAG, "apiName:" + PRODUCT_BASE_LIST_API + "   params:" + buildProductIdsJson(productIds));
        return new ApiBean(apiParams);
    }

    private JSONObject buildProductIdsJson(Object[] productIds) {
        JSONObject product = new JSONObject();
        // The ids come from a HashSet, so they have no duplicates and no set order. An empty
        // device page gives an empty array, and the request is still made.
        product.put("productIds", productIds);
        return product;
    }

    private ApiBean buildProductExtByIds(long gid, Object[] productIds) {
        ApiParams apiParams = new ApiParams(PRODUCT_EXT_LIST_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", buildProductIdsJson(productIds));
        return new ApiBean(apiParams);
    }

    public void loadDeviceList(long gid, DeviceListParams params, final ResultHandler<TuyaListDataBean> handler) {
        List<ApiBean> apiBeanList = new ArrayList<>();
        // Sends a summary for the params' area id (-1 omits the area filter) plus one device page.
        // DeviceListCallback passes the reply to parseDeviceList and then to loadProducts.
        apiBeanList.add(buildAreaDeviceSummaryBean(params.getAreaId(), gid));
        apiBeanList.add(buildDeviceListBean(gid, params));

        batchInvoke(gid, apiBeanList, new DeviceListCallback(this, handler, gid, params));
    }

    /**
     * 请求设备列表中出现的产品的基础信息和扩展信息
     */
    private void loadProducts(long gid, TuyaListDataBean dataBean, DeviceListParams params, ResultHandler<TuyaListDataBean> handler) {
        List<ApiBean> apiBeanList = new ArrayList<>();
        // The set collapses repeats: devices with products A, A and B give the ids A and B, in no
        // fixed order.
        HashSet<String> productIds = new HashSet<>();
        // Reads the devices that parseDeviceList stored on the bean, so that call must come first.
        for (DeviceRespBean deviceRespBean : dataBean.getDeviceRespBeen()) {
            productIds.add(deviceRespBean.getProductId());
        }
        apiBeanList.add(buildProductBaseByIds(gid, productIds.toArray()));
        apiBeanList.add(buildProductExtByIds(gid, productIds.toArray()));
        // The same bean goes to DeviceProductCallback, so the product stage adds to these devices
        // instead of building a new bean.
        batchInvoke(gid, apiBeanList, new DeviceProductCallback(this, handler, gid, params, dataBean));
    }

    private void parseDeviceList(TuyaListDataBean dataBean, ArrayList<ApiResponeBean> responses) {
        // An empty or null reply list leaves the bean unchanged.
        if (responses != null && responses.size() > 0) {
            // Devices default to an empty list and end defaults to false when no device page
            // parses. If several replies carry the same API name, the last one wins.
            List<DeviceRespBean> devices = new ArrayList<>();
            String offsetKey = null;
            List<AreaDeviceSummaryBean> summaryBeans = null;
            boolean end = false;
            for (ApiResponeBean response : responses) {
                // Each entry is parsed on its own. A parse error, or a null API name that makes
                // the string switch throw, skips only that entry.
                try {
                    String result = response.getResult();
                    String api = response.getApi();
                    switch (api) {
                        case DEVICE_LIST_API:
                            // A null parse result leaves the offset key, end and devices at their
                            // previous values.
                            LightingDeviceListBean deviceListBean = JSONObject.parseObject(result, LightingDeviceListBean.class);
                            if (deviceListBean != null) {
                                offsetKey = deviceListBean.getOffsetKey();
                                end = deviceListBean.isEnd();
                                devices = deviceListBean.getDevices();
                            }
                            break;
                        case AREA_DEVICE_SUMMARY_API:
                            summaryBeans = JSONObject.parseArray(result, AreaDeviceSummaryBean.class);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // a malformed entry is skipped
                }
            }
            // These are written once after the loop, so the bean changes only when at least one
            // reply was present.
            dataBean.end = end;
            dataBean.offsetKey = offsetKey;
            dataBean.setDeviceRespBeen(devices);
            dataBean.setAreaDeviceSummaryBeans(summaryBeans);
        }
    }

    private void parseBatchResponses(long gid, long areaId, ArrayList<ApiResponeBean> responses, final TuyaListDataBean dataBean, boolean fullLoad,
            final ResultHandler<TuyaListDataBean> handler) {
        List<ProductBean> productBeans = new ArrayList<>();
        List<BlueMeshBean> meshBeans = new ArrayList<>();
        List<SigMeshBean> sigMeshBeans = new ArrayList<>();
        // Products start empty and meshes accumulate across replies. Devices, summaries, offset
        // key and end start from the bean, so the device list flow keeps what parseDeviceList
        // stored when its product batch has no such replies.
        List<DeviceRespBean> deviceRespBeans = dataBean.getDeviceRespBeen();
        List<AreaDeviceSummaryBean> summaryBeans = dataBean.getAreaDeviceSummaryBeans();
        String offsetKey = dataBean.offsetKey;
        boolean end = dataBean.end;
        // Home, gateways, areas and extensions stay null unless their reply parses.
        HomeBean homeBean = null;
        List<DeviceGwBean> gwBeans = null;
        List<AreaBean> areaBeans = null;
        List<ProductExtBean> productExtBeans = null;
        for (ApiResponeBean response : responses) {
            try {
                String result = response.getResult();
                String api = response.getApi();
                switch (api) {
                    case DEVICE_LIST_API: {
                        LightingDeviceListBean deviceListBean = JSONObject.parseObject(result, LightingDeviceListBean.class);
                        if (deviceListBean == null) {
                            // continue moves on to the next reply, so a null device page keeps the
                            // values taken from the bean.
                            continue;
                        }
                        offsetKey = deviceListBean.offsetKey;
                        end = deviceListBean.end;
                        deviceRespBeans = deviceListBean.devices;
                        break;
                    }
                    case PROJECT_DEVICE_GW_LIST_API:
                        gwBeans = JSONObject.parseArray(result, DeviceGwBean.class);
                        break;
                    case PRODUCT_BASE_LIST_API:
                        // A null parse becomes an empty list so the timestamp loop and the later
                        // merge can iterate. Each product is stamped with the reply's time t.
                        productBeans = JSONObject.parseArray(result, ProductBean.class);
                        if (productBeans == null) {
                            productBeans = Collections.emptyList();
                        }
                        for (ProductBean productBean : productBeans) {
                            productBean.setResptime(response.getT());
                        }
                        L.d(LOG_TAG, "product list: " + productBeans.size());
                        break;
                    case PRODUCT_EXT_LIST_API:
                        productExtBeans = JSONObject.parseArray(result, ProductExtBean.class);
                        break;
                    case PROJECT_GET_API:
                        // A permission denial on the project reply stops all parsing. The handler
                        // gets the error, nothing is cached and no success is reported.
                        if (TextUtils.equals(response.getErrorCode(), "PERMISSION_DENIED")) {
                            if (handler != null) {
                                handler.onError(response.getErrorCode(), response.getErrorMsg());
                            }
                            return;
                        }
                        homeBean = JSONObject.parseObject(result, HomeBean.class);
                        break;
                    case MY_GROUP_MESH_LIST_API: {
                        // Classic and sig mesh groups from this one reply are each stamped with
                        // the reply time and appended. A missing list adds nothing.
                        MeshListResponseBean meshListBean = JSON.parseObject(result, MeshListResponseBean.class);
                        if (meshListBean != null && meshListBean.getMesh() != null) {
                            for (BlueMeshBean meshBean : meshListBean.getMesh()) {
                                meshBean.setResptime(response.getT());
                                meshBeans.add(meshBean);
                            }
                        }
                        if (meshListBean != null && meshListBean.getSigmesh() != null) {
                            for (SigMeshBean sigMeshBean : meshListBean.getSigmesh()) {
                                sigMeshBean.setResptime(response.getT());
                                sigMeshBeans.add(sigMeshBean);
                            }
                        }
                        break;
                    }
                    case AREA_LIST_API:
                        areaBeans = JSONObject.parseArray(result, AreaBean.class);
                        break;
                    case AREA_DEVICE_SUMMARY_API:
                        summaryBeans = JSONObject.parseArray(result, AreaDeviceSummaryBean.class);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A failing entry is printed and skipped; the rest of the batch still parses.
                e.printStackTrace();
            }
        }
        // Areas are cached before the home check, so they are kept even if the load then fails for
        // a missing home.
        cacheArea(gid, areaId, areaBeans, summaryBeans);
        // a cached home takes precedence over the freshly loaded one
        HomeBean cachedHome = TuyaHomeCache.getInstance().getHome(gid);
        // With nothing cached, the home parsed from this batch is stored. The device list flow
        // sends no project request, so there homeBean comes only from this cache, and without a
        // cached home that flow ends in onError.
        if (cachedHome == null) {
            TuyaHomeCache.getInstance().putHome(gid, homeBean);
        } else {
            homeBean = cachedHome;
        }
        // A missing home ends the load with an empty error code, and the bean is not filled any
        // further.
        if (homeBean == null) {
            handler.onError("", "homeBean can not be null,please try again");
            return;
        }
        dataBean.setAreaBeans(areaBeans);
        dataBean.setMeshBeen(meshBeans);
        dataBean.setSigMeshBeen(sigMeshBeans);
        dataBean.setGwBeans(gwBeans);
        dataBean.setHomeBean(homeBean);
        dataBean.offsetKey = offsetKey;
        dataBean.end = end;
        // devices is the same list object set on the bean, so rule devices added below also appear
        // in the bean's device list.
        final List<DeviceRespBean> devices = deviceRespBeans;
        dataBean.setDeviceRespBeen(devices);
        // copy the extended product info onto the matching base products
        if (productExtBeans != null && !productExtBeans.isEmpty()) {
            // Each product takes the first extension with an equal id; products with no match keep
            // their base fields. The cost is products times extensions.
            for (ProductBean productBean : productBeans) {
                for (ProductExtBean extBean : productExtBeans) {
                    if (TextUtils.equals(extBean.id, productBean.getId())) {
                        productBean.setSchemaInfo(extBean.schemaInfo);
                        productBean.setShortcut(extBean.shortcut);
                        productBean.setsSchema(extBean.sSchema);
                        productBean.setStandard(extBean.standard);
                        break;
                    }
                }
            }
        }
        dataBean.setProductBeen(productBeans);
        // a negative role also gets the devices from the rule device list
        if (homeBean != null && homeBean.getRole() < 0) {
            // The handler gets success whether or not the rule request works. Only a non-empty
            // reply adds devices, and the product merge has already run by then.
            loadRuleDevices(gid, new ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<DeviceRespBean> ruleDevices, String apiName) {
                    handler.onSuccess(dataBean);
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<DeviceRespBean> ruleDevices, String apiName) {
                    if (ruleDevices != null && !ruleDevices.isEmpty()) {
                        devices.addAll(ruleDevices);
                    }
                    handler.onSuccess(dataBean);
                }
            });
        } else {
            // Other roles report straight away, on the thread that ran the parse.
            handler.onSuccess(dataBean);
        }
    }

    private void cacheArea(final long gid, final long areaId, List<AreaBean> areaBeans, List<AreaDeviceSummaryBean> summaryBeans) {
        final ILightingPlugin plugin = PluginManager.service(ILightingPlugin.class);
        // Nothing is cached when no area reply parsed or no lighting plugin is registered.
        if (areaBeans != null && plugin != null) {
            List<AreaBean> areas = new ArrayList<>();
            areas.addAll(areaBeans);
            // A non-zero area id means there is a current area. If the relation manager knows its
            // parent, that parent's child areas are reloaded asynchronously.
            if (areaId != 0L) {
                SimpleAreaBean parentArea = plugin.getAreaReleationManagerInstance().getParentArea(gid, areaId);
                if (parentArea != null) {
                    // This request is only started here. The copy below is cached before its reply
                    // arrives, and a failed reply is ignored.
                    loadArea(gid, parentArea.getAreaId(), new ResultListener<ArrayList<AreaBean>>() {
                        @Override
                        public void onSuccess(BusinessResponse response, ArrayList<AreaBean> loadedAreas, String apiName) {
                            L.d(LOG_TAG, "getAreaBeanById");
                            plugin.getAreaCacheInstance().put(loadedAreas);
                            // Stores the areas loaded for the parent as the parent's children.
                            plugin.getAreaDisposeInstance().setSubAreaBean(parentArea.getAreaId(), loadedAreas);
                        }

                        @Override
                        public void onFailure(BusinessResponse response, ArrayList<AreaBean> loadedAreas, String apiName) {}
                    });
                }
            }
            L.d(LOG_TAG, "cacheArea");
            plugin.getAreaCacheInstance().put(areas);
        }
    }

    private ApiBean buildMeshListBean() {
        ApiParams apiParams = new ApiParams(MY_GROUP_MESH_LIST_API, "2.0");
        apiParams.setSessionRequire(true);
        return new ApiBean(apiParams);
    }

    private ApiBean buildAreaListBean(long gid) {
        // Area list for the gid; cacheArea caches these areas and they are also set on the bean.
        ApiParams apiParams = new ApiParams(AREA_LIST_API, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        return new ApiBean(apiParams);
    }

    private ApiBean buildDeviceListBean(long gid, DeviceListParams params) {
        return new ApiBean(buildDeviceListParams(gid,params));
    }

    public static ApiBean buildAreaDeviceSummaryBean(long areaId, long gid) {
        // An area id of -1 omits the area filter, so the summary covers every area of the gid. Any
        // other value, 0 included, is sent as areaId.
        ApiParams apiParams = new ApiParams(AREA_DEVICE_SUMMARY_API, "1.0");
        if (areaId != -1)
            apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        return new ApiBean(apiParams);
    }

    public static String buildDeviceListJson(long gid, DeviceListParams params) {
        // Like buildOffsetKeyJson, but it always adds tag. Example: gid 7, category "light",
        // areaId 3, limit 20 and offset key "" give gid, category, areaId 3, limit 20 and tag,
        // with no offsetKey entry.
        JSONObject offsetKey = new JSONObject();
        offsetKey.put("gid", gid);
        if (!TextUtils.isEmpty(params.getCategory())) {
            offsetKey.put("category", params.getCategory());
        }
        offsetKey.put("areaId", params.getAreaId());
        offsetKey.put("limit", params.getLimit());
        if (!TextUtils.isEmpty(params.getOffsetKey())) {
            offsetKey.put("offsetKey", params.getOffsetKey());
        }
        offsetKey.put("tag", params.getTag());
        return offsetKey.toJSONString();
    }

    /**
     * 批量请求接口
     *
     * @param gid
     * @param params
     * @param listener
     */
    public void batchInvoke(long gid, List<ApiBean> params, ResultListener<ArrayList<ApiResponeBean>> listener) {
        // All sub-requests travel in one call under the post key apis, with the gid and a session.
        // The listener gets a list of ApiResponeBean entries, which callers match by API name.
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", params);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ApiResponeBean.class, listener);
    }
}
