/*
 * Tests HomeKitModel for project 1001, driving each call against the cloud that TestCloud starts
 * and reading results back from the cloud's store and the home cache. setUp logs in, puts a
 * HomeBean for 1001 into the relation cache before building the model, and tearDown destroys the
 * model before stopping the cloud. Each call takes a Rec: ok() yields the success value, and
 * await() exposes the reply's code for failure cases. Rec must be read before asserting on the
 * store, since the assertions check what the completed call wrote.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Per-project calls of HomeKitModel (project 1001 of seed.json, user u1 logged in) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeKitModelTest {
    private CloudStandIn cloud;
    private HomeKitModel home;

    @Before
    public void setUp() {
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        HomeBean bean = new HomeBean();
        bean.setHomeId(1001);
        bean.setName("Demo office");
        // The bean goes into the relation cache before the model is built, so the model's
        // getHome() has a cached home with this name to update.
        TuyaHomeRelationCacheManager.getInstance().putHomeBean(bean);
        home = new HomeKitModel(1001);
    }

    @After
    public void tearDown() {
        // The model is destroyed before the cloud stops, in the reverse order of setUp.
        home.onDestroy();
        cloud.stop();
    }

    private JSONObject project() {
        // This reads the stored project record again on each call, so each assertion sees the
        // latest write rather than an earlier snapshot.
        return cloud.store().find("projects", "gid", 1001);
    }

    @Test
    public void updateOverloadsChangeTheProjectAndTheCache() throws Exception {
        Rec<Void> geo = new Rec<>();
        // The coordinate overload writes latitude and the place name to the project and renames
        // the cached home.
        home.updateHome("Office A", 120.5, 30.25, "Hangzhou", geo);
        geo.ok();
        assertEquals(30.25, project().getDoubleValue("lat"), 0);
        assertEquals("Hangzhou", project().getString("geoName"));
        assertEquals("Office A", home.getHome().getName());

        Rec<Void> rooms = new Rec<>();
        // The room names become rooms whose displayOrder is their list index, so Hall gets 0 and
        // Lab gets 1, which is why the row with order 1 is Lab.
        home.updateHome("Office A", 0, 0, "Hangzhou", Arrays.asList("Hall", "Lab"), true, rooms);
        rooms.ok();
        assertEquals("Lab", cloud.store().find("rooms", "displayOrder", 1).getString("name"));

        Rec<Void> leader = new Rec<>();
        // This overload stores the address as detail and the second name as leaderName, and it
        // still renames the cached home.
        home.updateHome("Office B", "2 Side St", "Bo", "139", leader);
        leader.ok();
        assertEquals("2 Side St", project().getString("detail"));
        assertEquals("Bo", project().getString("leaderName"));
        assertEquals("Office B", home.getHome().getName());
    }

    @Test
    public void dismissDeletesTheProject() throws Exception {
        Rec<Void> rec = new Rec<>();
        home.dismissHome("", rec);
        rec.ok();
        assertNull(project());
        // Dismissing removes both the cloud project and the home cache entry for 1001.
        assertNull(TuyaHomeCache.getInstance().getHome(1001));
    }

    @Test
    public void roomsAddListSortRemove() throws Exception {
        Rec<RoomBean> hall = new Rec<>();
        home.addRoom("Hall", hall);
        long hallId = hall.ok().getRoomId();
        Rec<RoomBean> lab = new Rec<>();
        home.addRoom("Lab", lab);
        long labId = lab.ok().getRoomId();

        Rec<List<RoomBean>> list = new Rec<>();
        home.queryRoomList(new ITuyaGetRoomListCallback() {
            public void onSuccess(List<RoomBean> rooms) {
                list.onSuccess(rooms);
            }

            public void onError(String c, String m) {
                list.onError(c, m);
            }
        });
        // Rooms come back in insertion order: Hall at index 0 and Lab at index 1.
        assertEquals("Lab", list.ok().get(1).getName());

        Rec<Void> sort = new Rec<>();
        // The list order sets displayOrder by index: lab gets 0 and hall gets 1, which the next
        // two asserts check in the store and in the cached room.
        home.sortRoom(Arrays.asList(labId, hallId), sort);
        sort.ok();
        assertEquals(1, cloud.store().find("rooms", "roomId", hallId).getIntValue("displayOrder"));
        assertEquals(1, cached(hallId).getDisplayOrder());

        Rec<Void> remove = new Rec<>();
        home.removeRoom(hallId, remove);
        remove.ok();
        // Removal clears the room from the store and from the cached home's room list.
        assertNull(cloud.store().find("rooms", "roomId", hallId));
        assertNull(cached(hallId));
    }

    /**
     * This returns the room with that id from the cached home, or null when removal has taken it
     * out of the list.
     */
    private RoomBean cached(long roomId) {
        for (RoomBean room : home.getHome().getRooms()) {
            if (room.getRoomId() == roomId) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void deviceSortWritesTheHomeOrder() throws Exception {
        DeviceAndGroupInHomeBean first = new DeviceAndGroupInHomeBean();
        first.setBizId("dev_light_02");
        first.setBizType(BizParentTypeEnum.DEVICE.getType());
        DeviceAndGroupInHomeBean second = new DeviceAndGroupInHomeBean();
        second.setBizId("dev_light_01");
        second.setBizType(BizParentTypeEnum.DEVICE.getType());
        Rec<Void> rec = new Rec<>();
        // Devices are ordered by list position, so dev_light_02 at index 0 gets homeDisplayOrder 0
        // and dev_light_01 gets 1.
        home.sortDevInHome("1001", Arrays.asList(first, second), rec);
        rec.ok();
        assertEquals(0, cloud.store().find("devices", "devId", "dev_light_02").getIntValue("homeDisplayOrder"));
        assertEquals(1, cloud.store().find("devices", "devId", "dev_light_01").getIntValue("homeDisplayOrder"));
    }

    @Test
    public void areaDeviceSummary() throws Exception {
        Rec<List<AreaDeviceSummaryBean>> rec = new Rec<>();
        // The summary is requested for project 1001 and area 2002, and the only requirement is
        // that it comes back non-empty.
        home.getAreaDeviceSummary(1001, 2002, new ITuyaAreaDeviceSummaryCallback() {
            public void onSuccess(List<AreaDeviceSummaryBean> beans) {
                rec.onSuccess(beans);
            }

            public void onError(String c, String m) {
                rec.onError(c, m);
            }
        });
        assertFalse(rec.ok().isEmpty());
    }

    @Test
    public void groupsAreCreatedAndListTheirDevices() throws Exception {
        Rec<Long> id = new Rec<>();
        home.createGroup("prod_light", "Lights", Arrays.asList("dev_light_01"), id);
        long groupId = id.ok();
        Rec<List<GroupDeviceBean>> devices = new Rec<>();
        home.queryGroupDevices(groupId, "prod_light", devices);
        List<GroupDeviceBean> list = devices.ok();
        // The group's device list has two devices for prod_light, and a device is checked only
        // when it was passed at creation.
        assertEquals(2, list.size());
        for (GroupDeviceBean device : list) {
            assertEquals(device.getDevId().equals("dev_light_01"), device.isChecked());
        }
        Rec<Long> bad = new Rec<>();
        // An unknown device id fails the creation, and the reply carries the cloud's error code
        // rather than a group id.
        home.createGroup("prod_light", "Lights", Arrays.asList("dev_nope"), bad);
        assertEquals("DEVICES_NOT_EXIST", bad.await().code);
    }

    /** Each field of the region update lands under its own name. */
    @Test
    public void regionUpdateSendsEachFieldUnderItsName() throws Exception {
        Rec<Void> rec = new Rec<>();
        home.updateHome("Office C", "3 Park Rd", "Cy", "137", "330100", rec);
        rec.ok();
        assertEquals("3 Park Rd", project().getString("detail"));
        assertEquals("Cy", project().getString("leaderName"));
        assertEquals("137", project().getString("leaderMobile"));
        assertEquals("330100", project().getString("regionLocationId"));
    }

    @Test
    public void failedRepliesReachOnErrorWithTheCloudCode() throws Exception {
        Rec<Void> missing = new Rec<>();
        // Room 4242 is never created, so the cloud replies that the room does not exist.
        home.removeRoom(4242, missing);
        assertEquals("ROOMS_NOT_EXIST", missing.await().code);

        // Removing the stored user drops the session, so the next call fails with the session
        // code.
        UserStore.getInstance().removeUser();
        Rec<Void> noSession = new Rec<>();
        home.updateHome("Office D", 1, 1, "x", noSession);
        assertEquals("USER_SESSION_INVALID", noSession.await().code);
        // The failed update leaves the project name as setUp cached it.
        assertEquals("Demo office", project().getString("name"));
    }
}
