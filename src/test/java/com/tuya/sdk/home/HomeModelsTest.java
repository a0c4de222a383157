/*
 * Tests home creation, listing and sorting through the home plugin's manager, room edits through
 * RoomModelImpl, and multi-control rules through TuyaOSMultiControl against the cloud that
 * TestCloud starts. Each test logs in on a fresh cloud, and results are checked in both the
 * cloud's store and the SDK caches. Rooms and relation-cache devices are seeded by hand where a
 * call reads them before any cloud write. The relation listener manager is started and then
 * registered, so a later rename reaches the listener.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaReleationListenerManager;
import com.tuya.smart.android.TuyaOSMultiControl;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** HomeModel (through the home plugin), RoomModelImpl and multi-control (through TuyaOSMultiControl) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeModelsTest {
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

    @Test
    public void createHomesListAndSortThem() throws Exception {
        // The manager comes from the plugin registered for ITuyaHomePlugin, not from direct
        // construction.
        HomeApi manager = PluginManager.service(ITuyaHomePlugin.class).getHomeManagerInstance();
        Rec<HomeBean> plant = new Rec<>();
        // Passing a room name list creates the project and its first room, which the store links
        // back to the new project id through gid.
        manager.createHome("Plant", 0, 0, "", Collections.singletonList("Hall"), plant);
        long plantId = plant.ok().getHomeId();
        assertEquals("Hall", cloud.store().find("rooms", "gid", plantId).getString("name"));
        // The new project is cached with its id alone; renaming it must not throw.
        final List<String> heard = new ArrayList<>();
        // The manager is started before a listener is registered, so the rename below is delivered
        // to it.
        TuyaReleationListenerManager.getInstance().onStart();
        TuyaReleationListenerManager.getInstance().registerHomeStatusListener(plantId, new TuyaReleationListenerManager.HomeStatusListener() {
            @Override
            public void onHomeNameChanged(long homeId, String name) {
                heard.add(name);
            }

            @Override
            public void onHomeRemoved(long homeId) {
            }
        });
        Rec<Void> renamed = new Rec<>();
        // This overload renames the home and fires onHomeNameChanged exactly once with the new
        // name.
        new HomeKitModel(plantId).updateHome("Plant 2", "", "", "", "330100", renamed);
        renamed.ok();
        assertEquals(Arrays.asList("Plant 2"), heard);
        Rec<HomeBean> shop = new Rec<>();
        // The region overload stores the region id on the project and the address as detail in the
        // home cache.
        manager.createHome(1, "Shop", "Ann", "138", "9 Road", 0, "330100", shop);
        long shopId = shop.ok().getHomeId();
        assertEquals("330100", cloud.store().find("projects", "gid", shopId).getString("regionLocationId"));
        assertEquals("9 Road", TuyaHomeCache.getInstance().getHome(shopId).getDetail());

        Rec<Void> sort = new Rec<>();
        // The sort is made through 1001's model but reorders every listed home, and queryHomeList
        // then returns them in this order: shop, 1001, plant.
        new HomeKitModel(1001).sortHome(Arrays.asList(shopId, 1001L, plantId), sort);
        sort.ok();
        Rec<List<HomeBean>> list = new Rec<>();
        manager.queryHomeList(list);
        List<HomeBean> homes = list.ok();
        assertEquals(Arrays.asList(shopId, 1001L, plantId), Arrays.asList(homes.get(0).getHomeId(), homes.get(1).getHomeId(), homes.get(2).getHomeId()));
        // The relation cache still holds the renamed bean after listing, so the rename survives
        // the later calls.
        assertEquals("Plant 2", TuyaHomeRelationCacheManager.getInstance().getHomeBean(plantId).getName());
    }

    @Test
    public void roomModelRenamesFillsEmptiesAndDeletesItsRoom() throws Exception {
        // The room row is written straight into the store and a matching bean is cached, so
        // RoomModelImpl has both a cloud record and a cached bean to update.
        cloud.store().list("rooms").add(JSON.parseObject("{roomId:77,gid:1001,name:'Hall'}"));
        RoomBean cached = new RoomBean();
        cached.setRoomId(77);
        RoomCacheManager.getInstance().cacheRooms(Collections.singletonList(cached));
        RoomModelImpl room = new RoomModelImpl(77);

        Rec<Void> rename = new Rec<>();
        room.updateRoom("Lobby", rename);
        rename.ok();
        assertEquals("Lobby", cloud.store().find("rooms", "roomId", 77).getString("name"));
        // The rename updates the cached bean object in place; the test keeps that same instance
        // and reads its name.
        assertEquals("Lobby", cached.getName());

        Rec<Void> add = new Rec<>();
        room.addDevices(Arrays.asList("dev_light_01", "dev_light_02"), add);
        add.ok();
        // Adding devices sets their roomId field to 77 in the store.
        assertEquals(77, cloud.store().find("devices", "devId", "dev_light_02").getIntValue("roomId"));
        Rec<Void> out = new Rec<>();
        room.removeDevice("dev_light_02", out);
        out.ok();
        // Removing one device clears its roomId instead of deleting the device record.
        assertNull(cloud.store().find("devices", "devId", "dev_light_02").get("roomId"));

        Rec<Void> delete = new Rec<>();
        room.removeRoom(delete);
        delete.ok();
        assertNull(cloud.store().find("rooms", "roomId", 77));
        // Deleting the room also clears roomId on dev_light_01, which was still in it.
        assertNull(cloud.store().find("devices", "devId", "dev_light_01").get("roomId"));
        room.onDestroy();
    }

    @Test
    public void multiControlSavesLinksListsAndDisables() throws Exception {
        // Both lights are registered under home 1001 in the relation cache before the rule is
        // saved.
        TuyaHomeRelationCacheManager.getInstance().addDevToHome(1001, "dev_light_01");
        TuyaHomeRelationCacheManager.getInstance().addDevToHome(1001, "dev_light_02");
        ITuyaDeviceMultiControl control = TuyaOSMultiControl.getDeviceMultiControlInstance();
        // The rule links data point 1 of both lights; the saved reply carries the id used by every
        // later lookup.
        MultiControlBean bean = JSON.parseObject("{groupName:'Pair',groupType:1,groupDetail:[{devId:'dev_light_01',dpId:1},"
                + "{devId:'dev_light_02',dpId:1}]}", MultiControlBean.class);
        Rec<MultiControlBean> saved = new Rec<>();
        control.saveDeviceMultiControl(1001, bean, saved);
        long id = saved.ok().getId();

        Rec<MultiControlLinkBean> link = new Rec<>();
        control.queryLinkInfoByDp("dev_light_02", "1", link);
        assertEquals(id, link.ok().getMultiGroup().getId());
        Rec<MultiControlLinkBean> none = new Rec<>();
        // Data point 3 of the same device is in no rule, so the reply has no multi-group rather
        // than failing.
        control.queryLinkInfoByDp("dev_light_02", "3", none);
        assertNull(none.ok().getMultiGroup());

        Rec<ArrayList<MultiControlDevInfoBean>> devices = new Rec<>();
        control.getMultiControlDeviceList(1001, devices);
        // Only devices whose id starts with dev_light are marked as in a rule, and every other
        // device in the home is not.
        for (MultiControlDevInfoBean device : devices.ok()) {
            assertEquals(device.getDevId().startsWith("dev_light"), device.isInRule());
        }
        Rec<ArrayList<DeviceDpInfoBean>> dps = new Rec<>();
        control.getDeviceDpInfoList("dev_light_01", dps);
        // dev_light_01 reports two data points.
        assertEquals(2, dps.ok().size());
        Rec<DeviceMultiControlRelationBean> relation = new Rec<>();
        control.getDeviceDpLinkRelation("dev_light_01", relation);
        assertEquals(id, relation.ok().getMcGroups().get(0).getId());

        Rec<Boolean> off = new Rec<>();
        // Disabling replies true and sets the stored rule's enabled flag to false; the rule is
        // kept.
        control.disableMultiControl(id, off);
        assertTrue(off.ok());
        assertFalse(cloud.store().find("multiControls", "id", id).getBooleanValue("enabled"));
    }

    @Test
    public void multiControlErrors() throws Exception {
        ITuyaDeviceMultiControl control = TuyaOSMultiControl.getDeviceMultiControlInstance();
        Rec<DeviceMultiControlRelationBean> uncached = new Rec<>();
        control.getDeviceDpLinkRelation("dev_unknown", uncached);
        // For a device the cache does not hold, the reply carries an empty code, unlike the cloud
        // code for the missing rule below.
        assertEquals("", uncached.await().code);
        Rec<Boolean> missing = new Rec<>();
        control.enableMultiControl(4242, missing);
        assertEquals("MULTICONTROLS_NOT_EXIST", missing.await().code);
    }
}
