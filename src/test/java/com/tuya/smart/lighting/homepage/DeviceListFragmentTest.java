/*
 * Tests the device list screen against a TestCloud server whose seed is extended before each test.
 * An unassigned top area 2009 is inserted first, holding one online and one offline device, and
 * user u1 becomes a sub-account whose resource codes decide what is shown. setUp then loads the
 * home cache and area tree of project 1001 as the start does. show hosts a DeviceListFragment
 * alone, launch starts HomeActivity, and openBatchScreen follows the next bar into
 * DeviceBatchFiltrateActivity. list, count, title and row read the RecyclerView, while pull and
 * clickRow drive it; tests change the store, refresh, then check both the adapter and the store.
 */
package com.tuya.smart.lighting.homepage;

import static com.tuya.smart.cloud.TestCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.HomeCacheModel;
import com.tuya.sdk.home.HomeKitModel;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.android.TuyaOSDevice;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.app.HomeActivity;
import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity;
import com.tuya.smart.lighting.homepage.ui.adapter.DeviceListAdapter;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.project.manager.ProjectManager;


import com.tuya.smart.multileveldialog.dialog.MultiDeviceChooseDialog;
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device list of project 1001 (seed.json) plus an unassigned area 2009, as the start and the launcher load it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    /**
     * The cloud server for one test: started in setUp and stopped in tearDown.
     */
    private CloudStandIn cloud;
    /**
     * The activity under test, replaced by show, launch and openBatchScreen; every view helper
     * reads from it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        // the first top area, so the launcher opens on it; u1 is a sub-account here: its codes decide
        cloud.store().list("areas").add(0, JSONObject.parseObject("{areaId:2009,gid:1001,name:'Unassigned',parentAreaId:0,roomLevel:1,roomSource:2,type:0}"));
        cloud.store().find("users", "uid", "u1").put("mainAccount", false);
        // Spot 1 is online and on, and Spot 2 is offline and off; the batch tests rely on this
        // difference when only one of them moves.
        cloud.store().list("devices").add(JSONObject.parseObject("{devId:'dev_un_1',gid:1001,name:'Spot 1',productId:'prod_light',areaId:2009,isOnline:true,category:'dj',dps:{'1':true}}"));
        cloud.store().list("devices").add(JSONObject.parseObject("{devId:'dev_un_2',gid:1001,name:'Spot 2',productId:'prod_light',areaId:2009,isOnline:false,category:'dj',dps:{'1':false}}"));
        // the start: current project, its home, devices and areas, and its area tree
        ProjectManager.getInstance().setCurrentProjectId(1001);
        // Both loads start before either result is taken from its Rec, so they run side by side.
        Rec<Boolean> home = new Rec<>();
        new HomeCacheModel(RuntimeEnvironment.getApplication()).loadHomeData(1001, home);
        Rec<HomeBean> tree = new Rec<>();
        new HomeKitModel(1001).getHomeDetail(0L, "", 0, tree); // the project detail load
        home.ok();
        tree.ok();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * areaId picks the area to list. A non-empty devId is what the single-pick test passes to
     * select one device.
     */
    private void show(long areaId, String devId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup root = host.findViewById(android.R.id.content);
        host.getSupportFragmentManager().beginTransaction()
                .add(root.getId(), DeviceListFragment.newInstance(areaId, "", devId, false, "")).commitNow();
        // Stored only after commitNow, so the helpers always see the fragment's views.
        activity = host;
    }

    private RecyclerView list() {
        ViewGroup swipe = activity.findViewById(R.id.swipe_layout_device_list);
        for (int i = 0; ; i++) {
            // Measuring and laying out at 480 by 1600 on each call binds the adapter's rows, so
            // row can fetch their view holders.
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) swipe.getChildAt(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 1600);
                return rv;
            }
        }
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_device_list_choose_type)).getText().toString();
    }

    /**
     * Matches adapter data by devId and returns the bound row view; an AssertionError is thrown if
     * the device is not listed.
     */
    private View row(String devId) {
        RecyclerView rv = list();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (((DeviceListAdapter) rv.getAdapter()).getDatas().get(i).getDevId().equals(devId)) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(devId + " not shown");
    }

    private static void clickRow(Dialog dialog, String prefix) {
        // Walks the dialog's layout from the content view: first child, its second child, then
        // that child's first child, whose children are the row TextViews. The first row whose text
        // starts with the prefix is clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(prefix)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(prefix + " not in dialog");
    }

    private void pull() {
        View swipe = activity.findViewById(R.id.swipe_layout_device_list);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x = 100: down at y = 10, then moves to 100 and 400, then up at 400,
        // 50 ms apart. The 390-pixel pull down triggers the swipe layout's refresh.
        float[] ys = {10, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void listShowsTheAreaDevicesRefreshesAndFiltersByType() throws Exception {
        // Area 2001 starts with three devices.
        show(2001, "");
        waitFor(() -> count() == 3);
        assertEquals("All devices (3)", title());
        // A device added to area 2002 is counted after the pull, so the list for 2001 includes
        // that area's devices.
        cloud.store().list("devices").add(JSONObject.parseObject("{devId:'dev_new',gid:1001,name:'New',productId:'prod_light',areaId:2002,isOnline:true,category:'dj',dps:{'1':true}}"));
        pull();
        waitFor(() -> count() == 4);
        assertEquals("All devices (4)", title());

        // Tapping the title opens MultiDeviceChooseDialog. Choosing the gateway row filters the
        // list to one device, and the title takes the row's label.
        activity.findViewById(R.id.tv_device_list_choose_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiDeviceChooseDialog);
        clickRow(ShadowDialog.getLatestDialog(), "Zigbee gateway (1)");
        waitFor(() -> count() == 1);
        assertEquals("dev_gw_01", ((DeviceListAdapter) list().getAdapter()).getDatas().get(0).getDevId());
        assertEquals("Zigbee gateway (1)", title());
    }

    @Test
    public void switchTapSwitchesTheDeviceAndErrorTapReloads() throws Exception {
        show(2001, "");
        waitFor(() -> count() == 3);
        // The first row is dev_light_01, and it is switched on.
        DeviceListWrapperBean light = ((DeviceListAdapter) list().getAdapter()).getDatas().get(0);
        assertEquals("dev_light_01", light.getDevId());
        assertTrue(light.isSwitchOn());
        // The switch tap must turn dp "1" to false both in the local device cache and in the cloud
        // store.
        row("dev_light_01").findViewById(R.id.iv_device_item_switch).performClick();
        waitFor(() -> !((DeviceListAdapter) list().getAdapter()).getDatas().get(0).isSwitchOn());
        assertEquals(false, TuyaOSDevice.getDataInstance().getDp("dev_light_01", "1"));
        assertEquals(false, cloud.store().find("devices", "devId", "dev_light_01").getJSONObject("dps").get("1"));
        // After a rename and a pull, the third row shows the new name, and the first device stays
        // off across the refresh.
        cloud.store().find("devices", "devId", "dev_gw_01").put("name", "Gateway 2");
        pull();
        waitFor(() -> "Gateway 2".equals(((DeviceListAdapter) list().getAdapter()).getDatas().get(2).getName()));
        assertFalse(((DeviceListAdapter) list().getAdapter()).getDatas().get(0).isSwitchOn());

        // The store marks dev_light_02 online first; tapping its state label then reloads the
        // list, which shows it online.
        cloud.store().find("devices", "devId", "dev_light_02").put("isOnline", true);
        row("dev_light_02").findViewById(R.id.tv_device_item_state).performClick();
        waitFor(() -> ((DeviceListAdapter) list().getAdapter()).getDatas().get(1).isOnline());
    }

    @Test
    public void singlePickReturnsThePickedId() throws Exception {
        // With devId given, the list is in single-pick mode: of two taps the last wins, and next
        // finishes the host with RESULT_OK and the picked id in "extra_device_id".
        show(2001, "dev_light_01");
        waitFor(() -> count() == 3);
        row("dev_gw_01").performClick();
        row("dev_light_02").performClick();
        activity.findViewById(R.id.rv_dev_list_homepage_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("dev_light_02", shadowOf(activity).getResultIntent().getStringExtra("extra_device_id"));
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity opens on the first top area, Unassigned, and its two devices.
        waitFor(() -> activity.findViewById(R.id.swipe_layout_device_list) != null && count() == 2);
    }

    private void openBatchScreen() throws Exception {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_dev_list_homepage).getVisibility());
        activity.findViewById(R.id.rv_dev_list_homepage_next).performClick();
        // Robolectric records the started intent without starting the activity, so the test builds
        // DeviceBatchFiltrateActivity from that intent itself.
        Intent batch = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceBatchFiltrateActivity.class.getName(), batch.getComponent().getClassName());
        activity = Robolectric.buildActivity(DeviceBatchFiltrateActivity.class, batch).setup().get();
        waitFor(() -> count() == 2);
    }

    @Test
    public void nextBarStaysHiddenWithoutTheUnassignedCode() throws Exception {
        // With only AREA_VIEW among u1's codes, the next bar must stay GONE on the launcher.
        cloud.store().find("users", "uid", "u1").put("resources", JSONArray.parseArray("['AREA_VIEW']"));
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_dev_list_homepage).getVisibility());
    }

    @Test
    public void failedMoveShowsTheCloudErrorAndKeepsTheDevices() throws Exception {
        openBatchScreen();
        // Select all, then next, which opens the area dialog.
        activity.findViewById(R.id.iv_dev_list_homepage_choose).performClick();
        activity.findViewById(R.id.tv_dev_list_homepage_next_choose).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        // The session is closed after the dialog opens but before the pick, so only the move
        // request is refused.
        cloud.store().closeSession(UserStore.getInstance().getUser().getSid());
        clickRow(areas, "Headquarters");
        clickRow(areas, "Floor 2");
        // The toast carries the cloud's message. The dialog closes, and dev_un_1 stays in area
        // 2009.
        waitFor(() -> "session invalid, please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(areas.isShowing());
        assertEquals(2009L, cloud.store().find("devices", "devId", "dev_un_1").getLongValue("areaId"));
    }

    @Test
    public void chooseModeMovesTheChosenOnlineDevicesToThePickedArea() throws Exception {
        openBatchScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_dev_list_homepage_choose).getVisibility());
        TextView next = activity.findViewById(R.id.tv_dev_list_homepage_next_choose);
        View all = activity.findViewById(R.id.iv_dev_list_homepage_choose);
        // Select all toggles: the first tap chooses both devices, giving "Next(2)", and the second
        // clears them, giving "Next".
        all.performClick();
        assertEquals("Next(2)", next.getText().toString());
        all.performClick();
        assertEquals("Next", next.getText().toString());
        // With nothing chosen, next opens no area dialog.
        next.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MultiLevelChooseDialog);
        all.performClick();
        next.performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        // The pick path Headquarters, then Floor 2, leads to area 2003.
        clickRow(areas, "Headquarters");
        clickRow(areas, "Floor 2");
        // Only online dev_un_1 moves to 2003; offline dev_un_2 stays in 2009, and the list shrinks
        // to one.
        waitFor(() -> count() == 1);
        assertEquals(2003L, cloud.store().find("devices", "devId", "dev_un_1").getLongValue("areaId"));
        assertEquals(2009L, cloud.store().find("devices", "devId", "dev_un_2").getLongValue("areaId"));
        assertFalse(areas.isShowing());
    }
}
