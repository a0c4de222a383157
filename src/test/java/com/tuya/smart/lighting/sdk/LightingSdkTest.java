/*
 * Calls the lighting SDK classes directly against a TestCloud server that is started and logged in
 * before each test and stopped after it. The tests cover the device manager's caches, the project
 * list and configs, service plans, moving devices between areas, and the kit SDK's project and
 * area instances. cacheDevices copies device records from the cloud store into the device plugin's
 * cache, so manager reads run from that cache. Tests read success through Rec.ok() and error codes
 * through await().code. Listener captures the transfer callbacks.
 */
package com.tuya.smart.lighting.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.HomeKitModel;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.IDeviceAreaTrigger;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.combo.impl.TuyaLightingCombo;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.impl.LightingDeviceManager;
import com.tuya.smart.lighting.sdk.project.impl.LightingProjectManager;
import com.tuya.smart.lighting.sdk.transfer.SaveRemoteConnectedDevicesToNewAreaTransferDeal;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lighting SDK against the cloud stand-in (seed.json: project 1001 of user u1, logged in). */
@RunWith(RobolectricTestRunner.class)
public class LightingSdkTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() {
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Each store record is turned into a DeviceRespBean through a JSON round trip; every id must
     * exist in the store's "devices" list.
     */
    private void cacheDevices(String... devIds) {
        List<DeviceRespBean> records = new ArrayList<>();
        for (String id : devIds) {
            records.add(JSON.parseObject(cloud.store().find("devices", "devId", id).toJSONString(), DeviceRespBean.class));
        }
        PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().addDevList(records);
    }

    @Test
    public void deviceManagerReadsTheCachesAndCategoryInfo() throws Exception {
        cacheDevices("dev_light_01");
        ProductBean product = new ProductBean();
        product.setId("prod_light");
        // Registering the product lets getProductBean return a bean equal to this one.
        PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().addProductList(Arrays.asList(product));
        LightingDeviceManager manager = LightingDeviceManager.getInstance();
        assertEquals("Panel light 1", manager.getDeviceBean("dev_light_01").getName());
        assertEquals("prod_light", manager.getDevRespBean("dev_light_01").getProductId());
        assertEquals(product, manager.getProductBean("prod_light"));
        // Cast to Number, so the check holds whatever numeric type the cache keeps for dp "3".
        assertEquals(800, ((Number) manager.getDp("dev_light_01", "3")).intValue());
        assertEquals(Boolean.TRUE, manager.getDps("dev_light_01").get("1"));
        // Unknown device and product ids give null rather than an exception.
        assertNull(manager.getDeviceBean("nope"));
        assertNull(manager.getSchema("no_such_product"));

        Rec<DeviceCountMonitor> rec = new Rec<>();
        // The category info for project 1001 counts three devices in total.
        manager.getDeviceCategoryInfo(1001, rec);
        DeviceCountMonitor monitor = rec.ok();
        assertEquals(3, monitor.getTotal());
    }

    @Test
    public void projectsListCreateByIdDelete() throws Exception {
        LightingProjectManager manager = LightingProjectManager.getInstance();
        Rec<List<HomeBean>> list = new Rec<>();
        manager.getProjectList(list);
        List<HomeBean> homes = list.ok();
        assertEquals("Demo office", homes.get(0).getName());
        assertEquals("Demo office", manager.getProjectById(1001).getName());

        Rec<HomeBean> created = new Rec<>();
        // The arguments are name, longitude, latitude and city; the new home id finds the store
        // record by gid.
        manager.createProject("Lab", "120.1", "30.2", "Hangzhou", created);
        long labId = created.ok().getHomeId();
        assertEquals("Lab", cloud.store().find("projects", "gid", labId).getString("name"));

        // The second form sends areaId as the project type: a shop gets the shop's area levels.
        Rec<HomeBean> shop = new Rec<>();
        manager.createProject(1, "Shop", "120.1", "30.2", "Hangzhou", "330100", shop);
        long shopId = shop.ok().getHomeId();
        Rec<List<AreaConfig>> config = new Rec<>();
        // The shop project's first area level is named "Store".
        manager.getProjectConfig(shopId, config);
        assertEquals("Store", config.ok().get(0).getName());

        Rec<Void> deleted = new Rec<>();
        // After a successful delete, the project record is gone from the store.
        manager.delete(labId, "", deleted);
        deleted.ok();
        assertNull(cloud.store().find("projects", "gid", labId));
    }

    @Test
    public void projectConfigsAndTheirErrors() throws Exception {
        LightingProjectManager manager = LightingProjectManager.getInstance();
        Rec<List<AreaConfig>> config = new Rec<>();
        manager.getProjectConfig(1001, config);
        List<AreaConfig> levels = config.ok();
        // Project 1001 has three area levels, the second named "Floor"; across all projects there
        // are two config entries.
        assertEquals(3, levels.size());
        assertEquals("Floor", levels.get(1).getName());

        Rec<List<LightingProjectConfigsBean>> all = new Rec<>();
        manager.getProjectConfigList(all);
        assertEquals(2, all.ok().size());

        Rec<List<AreaConfig>> missing = new Rec<>();
        // Unknown project 4242 ends in the PROJECT_NOT_EXIST error code rather than a result.
        manager.getProjectConfig(4242, missing);
        assertEquals("PROJECT_NOT_EXIST", missing.await().code);
        manager.getProjectConfigList(null); // a null callback is allowed
    }

    @Test
    public void comboListSaveDetailStatus() throws Exception {
        // The steps depend on order. With no plan, the status alerts. Saving basic gives a
        // one-project plan, and its status reads unpaid until payPlan. Then the limit is reached.
        // Saving pro needs paying again before the alert clears. An unknown plan is refused.
        TuyaLightingCombo combo = TuyaLightingCombo.getInstance();
        Rec<ComboListBean> list = new Rec<>();
        combo.getComboList(list);
        assertEquals(2, list.ok().getCombos().size());

        Rec<ValidateAlertInfoBean> none = new Rec<>();
        combo.getComboStatus(none);
        assertTrue(none.ok().isAlert());

        Rec<Boolean> saved = new Rec<>();
        combo.saveCombo("{\"comboId\":\"basic\"}", saved);
        assertEquals(Boolean.TRUE, saved.ok());
        Rec<ComboInfoBean> detail = new Rec<>();
        combo.getComboDetail(detail);
        ComboInfoBean info = detail.ok();
        // Basic allows one project and expires after now.
        assertEquals(1, info.getProjectLimit());
        assertTrue(info.getExpireTime() > System.currentTimeMillis());

        Rec<ValidateAlertInfoBean> unpaid = new Rec<>();
        combo.getComboStatus(unpaid);
        assertEquals("Service plan not paid", unpaid.ok().getTitle());
        payPlan();
        // Basic allows one project and u1 has one: the limit is reached.
        Rec<ValidateAlertInfoBean> full = new Rec<>();
        combo.getComboStatus(full);
        assertEquals("Project limit reached", full.ok().getTitle());
        Rec<Boolean> pro = new Rec<>();
        // The newly saved plan starts unpaid, so it is paid again before the status is checked.
        combo.saveCombo("{\"comboId\":\"pro\"}", pro);
        pro.ok();
        payPlan();
        Rec<ValidateAlertInfoBean> fine = new Rec<>();
        combo.getComboStatus(fine);
        assertFalse(fine.ok().isAlert());

        Rec<Boolean> unknown = new Rec<>();
        combo.saveCombo("{\"comboId\":\"gold\"}", unknown);
        assertEquals("COMBO_NOT_EXIST", unknown.await().code);
    }

    /** The stand-in has no billing and keeps every saved plan unpaid: the test pays it. */
    private void payPlan() {
        // Marks the saved plan in u1's "combo" object as paid.
        cloud.store().find("users", "uid", "u1").getJSONObject("combo").put("paid", true);
    }

    /**
     * Keeps the last summary, or the last error code and message. Each field stays null until its
     * callback fires, which the tests poll or assert on.
     */
    private static class Listener extends DefaultDeviceTransferListener {
        TransferResultSummary summary;
        String code;
        String message;

        @Override
        public void onSuccess(TransferResultSummary s) {
            summary = s;
        }

        @Override
        public void onError(String c, String m) {
            code = c;
            message = m;
        }
    }

    @Test
    public void transferMovesTheUnfilteredDevicesAndHandsTheSummaryOn() throws Exception {
        // Both devices are cached so the transfer can update their local area.
        cacheDevices("dev_light_01", "dev_light_02");
        final List<String> observed = new ArrayList<>();
        // The observer collects every device id reported as moved.
        PluginManager.service(ILightingAreaPlugin.class).getAreaObserverManager().registerDeviceAreaObserver(new IDeviceAreaTrigger() {
            @Override
            public void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId) {
                observed.addAll(devIds);
            }
        });
        // A filter group holding dev_light_02 keeps it out of the move, so only dev_light_01 is
        // sent.
        FilterGroup kept = JSON.parseObject("{devices:[{devId:'dev_light_02'}]}", FilterGroup.class);
        Listener listener = new Listener();
        new SaveRemoteConnectedDevicesToNewAreaTransferDeal(1001, 2003, Arrays.asList("dev_light_01", "dev_light_02"), listener)
                .onDeal(Arrays.asList(kept));
        TestCloud.waitFor(() -> listener.summary != null);
        // The summary hands back the filter groups as passed, with one cloud success,
        // dev_light_01. The observer saw only that id, the store moved it to 2003 while
        // dev_light_02 stays in 2004, and the local cache shows 2003 too.
        assertEquals(Arrays.asList(kept), listener.summary.getFilterGroups());
        assertEquals("dev_light_01", listener.summary.getUpdateDevicesByCloudResult().getSuccess().get(0).getDevId());
        assertEquals(1, listener.summary.getUpdateDevicesByCloudResult().getSuccess().size());
        assertEquals(Arrays.asList("dev_light_01"), observed);
        assertEquals(2003, cloud.store().find("devices", "devId", "dev_light_01").getLongValue("areaId"));
        assertEquals(2004, cloud.store().find("devices", "devId", "dev_light_02").getLongValue("areaId"));
        assertEquals(2003, LightingDeviceManager.getInstance().getDeviceBean("dev_light_01").getAreaId());
    }

    @Test
    public void transferRefusedByTheCloudHandsTheCodeFirst() throws Exception {
        Listener listener = new Listener();
        // dev_ghost_00 is not in project 1001, so the cloud refuses; onError gets the code with a
        // message naming the device, and no summary follows.
        new SaveRemoteConnectedDevicesToNewAreaTransferDeal(1001, 2003, Arrays.asList("dev_ghost_00"), listener)
                .onDeal(new ArrayList<>());
        TestCloud.waitFor(() -> listener.code != null);
        assertEquals("DEVICES_NOT_IN_PROJECT", listener.code);
        assertTrue(listener.message.contains("dev_ghost_00"));
        assertNull(listener.summary);
    }

    @Test
    public void transferWithEveryDeviceFilteredSkipsTheCloud() throws Exception {
        FilterGroup all = JSON.parseObject("{devices:[{devId:'dev_light_01'}]}", FilterGroup.class);
        Listener listener = new Listener();
        // Every device is filtered, so onSuccess fires synchronously within onDeal. The summary
        // has no cloud result, and the store keeps the device in 2002.
        new SaveRemoteConnectedDevicesToNewAreaTransferDeal(1001, 2003, Arrays.asList("dev_light_01"), listener).onDeal(Arrays.asList(all));
        assertNotNull(listener.summary); // handed on at once, no cloud call
        assertNull(listener.summary.getUpdateDevicesByCloudResult());
        assertEquals(2002, cloud.store().find("devices", "devId", "dev_light_01").getLongValue("areaId"));
    }

    @Test
    public void kitSdkProjectAndAreaInstancesReachTheAreaCache() throws Exception {
        Rec<HomeBean> loaded = new Rec<>();
        // The project detail load fills the area cache, which newProjectInstance then reads, with
        // Headquarters first.
        new HomeKitModel(1001).getHomeDetail(0L, "", 0, loaded); // the project detail load
        loaded.ok();
        assertEquals("Headquarters", TuyaLightingKitSDK.getInstance().newProjectInstance(1001)
                .getAreaListInProjectResponse().getList().get(0).getName());

        Rec<DeviceTaskResultBean> moved = new Rec<>();
        // An area instance for project 1001, area 2003 moves dev_gw_01 there in the store.
        TuyaLightingKitSDK.getInstance().newAreaInstance(1001, 2003).requestPutDeviceInArea(Arrays.asList("dev_gw_01"), moved);
        moved.ok();
        assertEquals(2003, cloud.store().find("devices", "devId", "dev_gw_01").getLongValue("areaId"));

        // With the user removed there is no session, so the area config request ends in
        // USER_SESSION_INVALID.
        UserStore.getInstance().removeUser();
        Rec<List<AreaConfig>> refused = new Rec<>();
        TuyaLightingKitSDK.getInstance().newProjectInstance(1001).getAreaConfig(refused);
        assertEquals("USER_SESSION_INVALID", refused.await().code);
    }
}
