/*
 * Runs under Robolectric against a test cloud that setUp starts and logs in for each test and
 * tearDown stops, with project 1001 placed in the home cache. The tests first drive AreaBusiness
 * through adding, changing, listing and deleting areas, then exercise the AreaCacheManager tree
 * operations. The last tests cover HomeKitModel, HomeCacheModel and HomeListBusiness loads that
 * fill the area, device and product caches. Rec collects a callback's outcome: ok() returns the
 * result, value holds it afterwards, and await().code gives the error code. The area cache is a
 * singleton shared by all tests, so tests that query it seed it first.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.android.device.TuyaDeviceCacheManager;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Areas, the area cache and the project / home / device page loads (project 1001 of seed.json, user u1) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AreaAndHomeLoadTest {
    /**
     * Used as both the project gid and the home id. The areas 2001 to 2004, dev_light_01,
     * dev_light_02 and dev_gw_01 checked below belong to it.
     */
    private static final long GID = 1001;
    private CloudStandIn cloud;
    private ILightingPlugin lighting;
    /**
     * A singleton, so whatever one test writes is still there in the next unless reseeded.
     */
    private final AreaCacheManager areas = AreaCacheManager.getInstance();

    @Before
    public void setUp() {
        // A new cloud for each test, logged in before any call because the loads act as that user.
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        // The device page loads take the project from this cache.
        if (TuyaHomeCache.getInstance().getHome(GID) == null) {
            // Added only when missing, so a home already stored, for example by loadHomeData in
            // another test, is kept as it is.
            HomeBean home = new HomeBean();
            home.setHomeId(GID);
            TuyaHomeCache.getInstance().putHome(GID, home);
        }
        // Its relation manager and area cache are checked after the project detail load and seeded
        // in the parent-area test.
        lighting = PluginManager.service(ILightingPlugin.class);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Maps AreaBean or SimpleAreaBean lists to area ids in list order, so assertions also check
     * ordering. Any other element type fails the SimpleAreaBean cast.
     */
    private static List<Long> ids(List<?> beans) {
        List<Long> ids = new ArrayList<>();
        for (Object b : beans) {
            ids.add(b instanceof AreaBean ? ((AreaBean) b).getAreaId() : ((SimpleAreaBean) b).getAreaId());
        }
        return ids;
    }

    /**
     * Fetches the project's area tree from the cloud and waits for it. The cache tests pass it to
     * setProjectAreasCache so they all start from the same tree.
     */
    private AreaListInProjectResponse loadTree() throws InterruptedException {
        Rec<AreaListInProjectResponse> tree = new Rec<>();
        new AreaBusiness().getAreaListInProject(GID, tree);
        return tree.ok();
    }

    /**
     * The name is "area " plus the id, so area(3001, 2003, 0) is named "area 3001". Tests append
     * to getAreas() of such a new bean, so they expect it to start as an empty list.
     */
    private static SimpleAreaBean area(long id, long parent, int type) {
        SimpleAreaBean bean = new SimpleAreaBean();
        bean.setAreaId(id);
        bean.setParentAreaId(parent);
        bean.setName("area " + id);
        bean.setType(type);
        return bean;
    }

    @Test
    public void areaBusinessAddsChangesListsAndDeletesAreas() throws Exception {
        AreaBusiness business = new AreaBusiness();
        Rec<AreaBean> added = new Rec<>();
        // Adds Lobby under area 2001. The reply carries room level 2.
        business.addArea(GID, "Lobby", "Hangzhou", 2001, added);
        long lobby = added.ok().getAreaId();
        assertEquals(2, added.value.getRoomLevel());

        Rec<Boolean> renamed = new Rec<>();
        business.updateArea(GID, lobby, "Main lobby", "Hangzhou", renamed);
        assertTrue(renamed.ok());
        Rec<Boolean> setting = new Rec<>();
        business.updateAreaSetting(GID, lobby, 1, 1, setting);
        assertTrue(setting.ok());
        Rec<Boolean> moved = new Rec<>();
        // Moves dev_light_01 into the lobby. This gives the client count of 1 checked below and
        // the areaId reset checked after the delete.
        business.saveDeviceRoom(GID, lobby, Arrays.asList("dev_light_01"), moved);
        assertTrue(moved.ok());

        Rec<ArrayList<AreaBean>> children = new Rec<>();
        business.getAreaList(GID, 2001, children);
        // 2001's children come back with the new lobby after the seeded 2002 and 2003.
        assertEquals(Arrays.asList(2002L, 2003L, lobby), ids(children.ok()));
        AreaBean lobbyBean = children.value.get(2);
        assertEquals("Main lobby", lobbyBean.getName());
        assertEquals(1, lobbyBean.getClientCount());
        // The status of 1 comes from the updateAreaSetting call above.
        assertEquals(1, lobbyBean.getQuickSwitchStatus());
        Rec<ArrayList<AreaBean>> collected = new Rec<>();
        business.getCollectedAreas(GID, collected);
        assertEquals(Arrays.asList(2001L, lobby), ids(collected.ok()));
        Rec<SimpleAreaBean> simple = new Rec<>();
        business.getSimpleArea(GID, 2001, simple);
        assertEquals(Arrays.asList(2002L, 2003L, lobby), ids(simple.ok().getAreas()));
        Rec<ArrayList<SimpleAreaBean>> simpleList = new Rec<>();
        business.getSimpleAreaList(GID, simpleList);
        // Five areas in all: 2001 to 2004 plus the lobby.
        assertEquals(5, simpleList.ok().size());
        // The tree still has 2001 as its only root, since the lobby was added below it.
        assertEquals(Arrays.asList(2001L), ids(loadTree().getList()));

        Rec<Boolean> deleted = new Rec<>();
        business.deleteArea(GID, lobby, deleted);
        assertTrue(deleted.ok());
        // Deleting the area puts its device back at areaId 0 in the store.
        assertEquals(0, cloud.store().find("devices", "devId", "dev_light_01").getLongValue("areaId"));
        Rec<Boolean> again = new Rec<>();
        business.deleteArea(GID, lobby, again);
        // A second delete of the same id fails with AREA_NOT_EXIST.
        assertEquals("AREA_NOT_EXIST", again.await().code);
    }

    @Test
    public void areaCacheAnswersFromTheTreeAndFollowsChanges() throws Exception {
        // The tree has 2002 and 2003 under 2001, and Meeting room 2004 under 2002.
        areas.setProjectAreasCache(GID, loadTree());
        assertEquals("Meeting room", areas.getCurrentAreaInfo(2004).getName());
        assertEquals(2002, areas.getParentAreaInfo(2004).getAreaId());
        assertEquals(Arrays.asList(2002L, 2003L), ids(areas.getCurrentSubAreas(2001)));

        areas.modifyArea(GID, 2004, "Board room");
        // The three get(0) calls walk 2001, then 2002, then 2004. This shows the rename reached
        // the nested project tree, not only the flat index.
        assertEquals("Board room", areas.getProjectAllAreas(GID).get(0).getAreas().get(0).getAreas().get(0).getName());
        // 2003 had no children, so 3001 becomes its only child and records 2003 as its parent.
        areas.createChildArea(GID, 2003, area(3001, 2003, 0));
        assertEquals(Arrays.asList(3001L), ids(areas.getCurrentSubAreas(2003)));
        assertEquals(2003, areas.getParentAreaInfo(3001).getAreaId());
        // Deleting 2002 drops it from the index and from 2001's children, which leaves 2003.
        areas.deleteArea(GID, 2002);
        assertNull(areas.getCurrentAreaInfo(2002));
        assertEquals(Arrays.asList(2003L), ids(areas.getProjectAllAreas(GID).get(0).getAreas()));
    }

    @Test
    public void createParentAreaPutsTheChildUnderTheNewParent() throws Exception {
        areas.setProjectAreasCache(GID, loadTree());
        // 3002 takes 2002's place as the first child of 2001, and 2002 moves below it, keeping its
        // own child 2004.
        areas.createParentArea(GID, 2002, area(3002, 0, 0));
        assertEquals(Arrays.asList(3002L, 2003L), ids(areas.getCurrentSubAreas(2001)));
        assertEquals(Arrays.asList(2002L), ids(areas.getCurrentSubAreas(3002)));
        assertEquals(Arrays.asList(2004L), ids(areas.getCurrentSubAreas(2002)));
        assertEquals(3002, areas.getParentAreaInfo(2002).getAreaId());
        assertEquals(2001, areas.getParentAreaInfo(3002).getAreaId());
        // The tree walkers still end.
        areas.modifyArea(GID, 9999, "nowhere");
        // Reseeds from the manager's own tree, so the next assertion checks that the inserted
        // parent survives a rebuild of the index.
        areas.setProjectAreasCache(GID, areas.getAreaListInProjectResponse(GID));
        assertEquals(3002, areas.getParentAreaInfo(2002).getAreaId());

        SimpleAreaBean childless = area(3003, 0, 0);
        // A new parent whose child list is null still gets 2003 placed under it.
        childless.setAreas(null);
        areas.createParentArea(GID, 2003, childless);
        assertEquals(Arrays.asList(2003L), ids(areas.getCurrentSubAreas(3003)));
        // 3003 takes 2003's slot after 3002, so 2001 still has two children.
        assertEquals(Arrays.asList(3002L, 3003L), ids(areas.getCurrentSubAreas(2001)));
    }

    @Test
    public void setAreaSingleListCachesTheAreaUnderItsOwnId() throws Exception {
        areas.setProjectAreasCache(GID, loadTree());
        SimpleAreaBean floor = area(2003, 2001, 0);
        floor.setName("Floor two");
        floor.getAreas().add(area(3004, 2003, 0));
        // Replaces the cached entry for 2003 with this bean, including its new child 3004.
        areas.setAreaSingleList(GID, floor);
        // Nothing is stored under the project id 1001, because the bean is keyed by its own area
        // id.
        assertNull(areas.getCurrentAreaInfo(GID));
        assertEquals("Floor two", areas.getCurrentAreaInfo(2003).getName());
        // Areas other than the replaced one stay as loaded.
        assertEquals("Headquarters", areas.getCurrentAreaInfo(2001).getName());
        assertEquals(2003, areas.getParentAreaInfo(3004).getAreaId());
    }

    @Test
    public void subAreasWithoutAllTypesFilterOnlyTheAnswer() {
        // Built locally under project 4000, apart from the cloud data. 4002 has type 0 and 4003
        // has type 1.
        SimpleAreaBean root = area(4001, 0, 0);
        root.getAreas().add(area(4002, 4001, 0));
        root.getAreas().add(area(4003, 4001, 1));
        AreaListInProjectResponse tree = new AreaListInProjectResponse();
        tree.setList(new ArrayList<>(Arrays.asList(root)));
        areas.setProjectAreasCache(4000, tree);

        // Without all types only the type 0 child comes back; with all types both do.
        assertEquals(Arrays.asList(4002L), ids(areas.getCurrentSubAreas(4001, false)));
        assertEquals(Arrays.asList(4002L, 4003L), ids(areas.getCurrentSubAreas(4001, true)));
        // The filter applies only to the returned list; the cached tree still holds both children.
        assertEquals(2, areas.getProjectAllAreas(4000).get(0).getAreas().size());
    }

    @Test
    public void projectDetailLoadFillsTheCaches() throws Exception {
        HomeKitModel model = new HomeKitModel(GID);
        Rec<HomeBean> home = new Rec<>();
        // Loads project 1001's detail. The model is destroyed only after the result has arrived.
        model.getHomeDetail(0, "", 0, home);
        HomeBean bean = home.ok();
        model.onDestroy();

        assertEquals("Demo office", bean.getName());
        List<String> gateways = new ArrayList<>();
        for (DeviceBean gw : bean.getGwBeans()) {
            gateways.add(gw.getDevId());
        }
        assertTrue(gateways.contains("dev_gw_01"));
        assertEquals(Arrays.asList(2001L), ids(bean.getCollectionList()));
        // The same load fills the area caches: the project roots, the top-level areas under parent
        // id 0, 2002's parent relation and the lighting plugin's area cache.
        assertEquals(Arrays.asList(2001L), ids(areas.getProjectAllAreas(GID)));
        assertEquals(Arrays.asList(2001L), ids(areas.getSubAreaBeans(0L)));
        assertEquals(2001, lighting.getAreaReleationManagerInstance().getParentArea(GID, 2002).getAreaId());
        assertEquals("Headquarters", lighting.getAreaCacheInstance().get(2001).getName());
    }

    @Test
    public void projectDetailLoadOfAnotherUsersProjectIsDenied() throws Exception {
        // Adds a project 1002 owned by user u9, who is not the logged-in user, straight to the
        // store.
        JSONObject other = JSON.parseObject("{\"gid\":1002,\"homeId\":1002,\"name\":\"Other\",\"uid\":\"u9\"}");
        cloud.store().list("projects").add(other);
        Rec<HomeBean> home = new Rec<>();
        new HomeKitModel(1002).getHomeDetail(0, "", 0, home);
        // Because of that ownership, the detail load fails with PERMISSION_DENIED.
        assertEquals("PERMISSION_DENIED", home.await().code);
    }

    @Test
    public void homeDataLoadFillsDeviceAndProductCaches() throws Exception {
        Rec<Boolean> loaded = new Rec<>();
        // Loads the home's devices, products and the home itself into the SDK caches.
        new HomeCacheModel(RuntimeEnvironment.getApplication()).loadHomeData(GID, loaded);
        assertTrue(loaded.ok());
        TuyaDeviceCacheManager cache = TuyaDeviceCacheManager.getInstance();
        assertEquals("Panel light", cache.getProductBean("prod_light").getName());
        DeviceBean light = cache.getDev("dev_light_02");
        // dev_light_02 is cached as offline and in area 2004.
        assertFalse(light.getIsOnline());
        assertEquals(2004, light.getAreaId());
        assertEquals("dev_gw_01", cache.getDevRespBean("dev_gw_01").getDevId());
        assertNotNull(TuyaHomeCache.getInstance().getHome(GID));
    }

    @Test
    public void devicePagesOfAnAreaComeWithSummaryAndProducts() throws Exception {
        HomeListBusiness business = new HomeListBusiness();
        DeviceListParams params = new DeviceListParams();
        params.setAreaId(2001);
        // A limit of 2 splits the devices of 2001 over two pages.
        params.setLimit(2);
        Rec<TuyaListDataBean> first = new Rec<>();
        business.loadDeviceList(GID, params, first);
        TuyaListDataBean page = first.ok();
        assertEquals(2, page.getDeviceRespBeen().size());
        assertFalse(page.end);
        assertEquals("prod_light", page.getProductBeen().get(0).getId());
        int lights = 0;
        for (AreaDeviceSummaryBean summary : page.getAreaDeviceSummaryBeans()) {
            // Sums the counts of category dj in the first page's area summary; two lights are
            // expected.
            lights += "dj".equals(summary.getId()) ? summary.getCount() : 0;
        }
        assertEquals(2, lights);

        // Passes the first page's offset key back to fetch the next page, which starts with the
        // gateway and is the last.
        params.setOffsetKey(page.offsetKey);
        Rec<TuyaListDataBean> second = new Rec<>();
        business.loadDeviceList(GID, params, second);
        assertEquals("dev_gw_01", second.ok().getDeviceRespBeen().get(0).getDevId());
        assertTrue(second.value.end);
        assertEquals("prod_gw", second.value.getProductBeen().get(0).getId());
    }

    @Test
    public void deprecatedHomeDetailSendsFeatureTypeAsCategoryAndOffsetKeyAsCursor() throws Exception {
        final DeviceListParams[] sent = new DeviceListParams[1];
        HomeCacheModel model = new HomeCacheModel(RuntimeEnvironment.getApplication());
        // Swaps in a data source that records the params it receives and then loads as usual.
        model.dataSource = new HomeListBusiness() {
            @Override
            public void loadDeviceList(long gid, DeviceListParams params, ResultHandler<TuyaListDataBean> handler) {
                sent[0] = params;
                super.loadDeviceList(gid, params, handler);
            }
        };
        Rec<HomeBean> home = new Rec<>();
        // Expects the offset key "1" to arrive as offsetKey, 1 as the limit and "dj" as the
        // category.
        model.getHomeDetailInfo(GID, 0, "1", 1, "dj", home);
        assertNotNull(home.ok());
        assertEquals("dj", sent[0].getCategory());
        assertEquals("1", sent[0].getOffsetKey());
        assertEquals(1, sent[0].getLimit());
    }

    @Test
    public void areasLoadedForTheParentAreCachedAsItsChildren() throws Exception {
        // Seeds the relation manager with the tree's roots under parent 0 before the batch is
        // parsed.
        lighting.getAreaReleationManagerInstance().put(GID, 0L, loadTree().getList());
        ApiResponeBean project = new ApiResponeBean();
        project.setA(HomeListBusiness.PROJECT_GET_API);
        project.setResult(JSON.toJSONString(cloud.store().find("projects", "gid", GID)));
        ApiResponeBean areaList = new ApiResponeBean();
        areaList.setA(HomeListBusiness.AREA_LIST_API);
        // A single area list reply: area 2004 under parent 2002.
        areaList.setResult("[{\"areaId\":2004,\"parentAreaId\":2002,\"name\":\"Meeting room\"}]");
        Rec<TuyaListDataBean> parsed = new Rec<>();
        // Parses a project reply and an area list reply together as one batch.
        HomeListBusiness.dispatchBatchParse(new HomeListBusiness(), GID, 2004, new ArrayList<>(Arrays.asList(project, areaList)),
                new TuyaListDataBean(), false, parsed);
        parsed.ok();
        // The cache may be filled only after the parsed callback, so the test polls until 2002's
        // children appear.
        TestCloud.waitFor(() -> areas.getSubAreaBeans(2002) != null);
        assertEquals(Arrays.asList(2004L), ids(areas.getSubAreaBeans(2002)));
        // 2004 is cached with parent 2002 in both the simple and the full area entries.
        assertEquals(2002, areas.getCurrentAreaInfo(2004).getParentAreaId());
        assertEquals(2002, areas.getCurrentAreaBean(2004).getParentAreaId());
    }
}
