/*
 * Exercises the energy features against a TestCloud server that is started and logged in before
 * each test, with project 1001 as the current project, and stopped after it. The tests cover the
 * monitor tab and its energy card, the EnergyConsumptionActivity chart screen, the homepage module
 * and ChartDataProvider directly. Most checks read the chart's content description through lines
 * and compare it with area names joined by ", ", such as "Demo office, Floor 1". findText locates
 * tag chips and labels by their exact text. Replies arrive asynchronously, so each step waits
 * through waitFor.
 */
package com.tuya.smart.lighting.chart;

import static com.tuya.smart.cloud.TestCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity;
import com.tuya.smart.lighting.chart.fragment.DayChartFragment;
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment;
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.module.LightingPageModule;
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl;
import com.tuya.smart.lighting.monitor.ui.widget.EnergyChartView;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.stat.db.LBean;
import com.tuya.smart.stat.db.LSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

/** Monitor tab, energy card, chart screen and homepage module against the cloud stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class EnergyChartTest {
    /**
     * Seed project id, used both as the current project and as the "projectId" extra that the
     * chart screen and the card's click carry.
     */
    private static final long PROJECT = 1001;
    private CloudStandIn cloud;

    @Before
    public void setUp() {
        // Order matters: the cloud must be running before logIn, and the session must exist before
        // the project is set, so every test begins logged in on project 1001.
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        ProjectManager.getInstance().setCurrentProjectId(PROJECT);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lines(FragmentActivity activity) {
        EnergyChartView chart = activity.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.lineChart);
        // Returns null until the chart view exists, so waits keep polling. String.valueOf turns a
        // missing description into "null", which never matches an expected value.
        return chart == null ? null : String.valueOf(chart.getContentDescription());
    }

    /** Hosts the monitor tab's page and waits until its energy card shows a total. */
    private FragmentActivity monitorPage(LightingMonitorServiceImpl service) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the page synchronously, so its views exist before the wait starts
        // polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, service.getFragment()).commitNow();
        // The card counts as loaded once its chart names a single line: the project itself.
        waitFor(() -> "Demo office".equals(lines(host)));
        return host;
    }

    @Test
    public void monitorTabShowsTheProjectsEnergyAndATapOpensTheChart() throws Exception {
        LightingMonitorServiceImpl service = new LightingMonitorServiceImpl();
        ViewGroup indicator = (ViewGroup) service.getIndicatorView(RuntimeEnvironment.getApplication());
        assertNotNull(findText(indicator, "Monitor"));
        assertTrue(((ImageView) indicator.getChildAt(0)).getDrawable() instanceof StateListDrawable);

        // Hosting waits for the card to load. The total below must be the sum of the two seed
        // records, 28.20 + 7.40 = 35.60, shown with two decimals.
        FragmentActivity host = monitorPage(service);
        // today's seed records of Floor 1 (28.20) and its Meeting room (7.40)
        assertEquals("35.60", ((TextView) host.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.tv_energy_consumption)).getText().toString());

        // One click must both start the chart screen for this project and write a "view_click"
        // stat record whose log names maskView.
        host.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.maskView).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EnergyConsumptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PROJECT, started.getLongExtra("projectId", 0));
        // Scans every stored stat record; with |= the flag stays true once any record matches.
        boolean logged = false;
        for (LBean bean : LSet.findAllLBean()) {
            logged |= "view_click".equals(bean.getEventId()) && bean.getLog().contains("maskView");
        }
        assertTrue("click not in the stat log", logged);
    }

    @Test
    public void chartScreenDrawsOneLinePerChosenArea() throws Exception {
        // The chart screen takes its project from the "projectId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnergyConsumptionActivity.class).putExtra("projectId", PROJECT);
        EnergyConsumptionActivity activity = Robolectric.buildActivity(EnergyConsumptionActivity.class, intent).setup().get();
        DayChartFragment chart = (DayChartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chart_fragment_container);
        View root = activity.getWindow().getDecorView();
        // Initial state: one line for the whole project, with a "+ Floor 1" chip offered for
        // adding.
        waitFor(() -> "Demo office".equals(lines(activity)) && findText(root, "+ Floor 1") != null);

        findText(root, "+ Floor 1").performClick();
        waitFor(() -> "Demo office, Floor 1".equals(lines(activity)));
        assertNotNull(findText(root, "Floor 1  \u00d7"));

        // Idling the main looper runs every queued task; an unchanged line list afterwards shows
        // that selecting a tag alone starts no fetch.
        chart.onTagSelected(2003L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("selecting fetches nothing", "Demo office, Floor 1", lines(activity));

        // dropping a tag redraws the rest, without the old lines stacked under them
        findText(root, "Whole project  \u00d7").performClick();
        // Removing the whole-project chip must leave only Floor 1 drawn, and its chip must
        // disappear.
        waitFor(() -> "Floor 1".equals(lines(activity)));
        assertNull(findText(root, "Whole project  \u00d7"));

        // onTagChanged replaces the chosen set with ids 2002 and 2003, which the chart names Floor
        // 1 and Floor 2.
        chart.onTagChanged(new ArrayList<>(Arrays.asList(2002L, 2003L)));
        waitFor(() -> "Floor 1, Floor 2".equals(lines(activity)));

        // Index i of the day chart labels hour i + 1: index 0 gives "01:00", 11 gives "12:00" and
        // 23 gives "24:00". Not every index is labelled; index 5 gets "".
        IAxisValueFormatter x = chart.getXFormatter();
        assertEquals("01:00", x.getFormattedValue(0f, new AxisBase()));
        assertEquals("12:00", x.getFormattedValue(11f, new AxisBase()));
        assertEquals("24:00", x.getFormattedValue(23f, new AxisBase()));
        assertEquals("", x.getFormattedValue(5f, new AxisBase()));

        // a failed fetch takes its loading view away again
        chart.onTagChanged(new ArrayList<>(Arrays.asList(987654L)));
        // Area 987654 is not in the store, so the fetch fails. The latest dialog is the loading
        // view, which must be showing right after the call and close once the failure arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void cardWhoseViewIsGoneKeepsTheReplyForItsClick() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new LightingMonitorServiceImpl().getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The energy card is a child fragment of the monitor page, found by its container id.
        EnergyChartFragment card = (EnergyChartFragment) page.getChildFragmentManager()
                .findFragmentById(com.tuya.smart.lighting.monitor.ui.R.id.monitor_energy_card);
        // the reply to the card's fetch comes after its view is gone
        page.getChildFragmentManager().beginTransaction().detach(card).commitNow();
        // Each poll retries the click. A click before the reply opens nothing, so the loop ends
        // only when the reply that came in while the view was detached lets the click start the
        // chart screen.
        waitFor(() -> {
            card.onEnergyChartClick();
            return shadowOf(host).getNextStartedActivity() != null;
        });
    }

    /** With real text widths (native graphics), every X label is drawn whole inside the chart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartScreenDrawsTheLastHourLabelWhole() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnergyConsumptionActivity.class).putExtra("projectId", PROJECT);
        EnergyConsumptionActivity activity = Robolectric.buildActivity(EnergyConsumptionActivity.class, intent).setup().get();
        waitFor(() -> "Demo office".equals(lines(activity)));
        View chart = activity.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.lineChart);
        List<String> whole = new ArrayList<>();
        // The Canvas subclass intercepts drawText and records a label only if it is centre-aligned
        // and its right half stays inside the bitmap. For example, a 40-pixel label centred at x
        // needs x + 20 <= width.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getTextAlign() == Paint.Align.CENTER && x + paint.measureText(text) / 2 <= getWidth()) {
                    whole.add(text);
                }
            }
        });
        assertTrue(whole.toString(), whole.contains("24:00"));
    }

    @Test
    public void homepageModuleLoadsUserInfoAndTheCurrentProject() throws Exception {
        List<Message> got = new ArrayList<>();
        // Message.obtain(msg) copies each message, because Android recycles the original after
        // dispatch and later reads of it would be unreliable.
        SafeHandler handler = new SafeHandler(msg -> got.add(Message.obtain(msg)));
        LightingPageModule module = new LightingPageModule(RuntimeEnvironment.getApplication(), handler, PageType.HOMEPAGE);
        // Constructing the module loads the user info; the wait ends when UserStore holds the seed
        // user.
        waitFor(() -> "demo@example.com".equals(UserStore.getInstance().getUser().getUsername()));

        module.requestHomepage(false);
        waitFor(() -> !got.isEmpty());
        assertEquals(LightingDataModule.MSG_PROJECT_INFO_SUCCESS, got.get(0).what);
        // The reply carries the page type's ordinal in arg1 and the loaded HomeBean in obj.
        assertEquals(PageType.HOMEPAGE.ordinal(), got.get(0).arg1);
        assertEquals("Demo office", ((HomeBean) got.get(0).obj).getName());
        module.onDestroy();
    }

    @Test
    public void cardOfAProjectWithoutMeteringShowsZeroAndOpensNothing() throws Exception {
        // With every energy record removed, the card shows a plain "0", without the two decimals
        // of a metered total, and a tap starts no activity.
        cloud.store().list("energy").clear();
        FragmentActivity host = monitorPage(new LightingMonitorServiceImpl());
        assertEquals("0", ((TextView) host.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.tv_energy_consumption)).getText().toString());
        host.findViewById(com.tuya.smart.lighting.monitor.ui.R.id.maskView).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void energyErrorReachesOnError() throws Exception {
        EnergyConsumptionParams params = new EnergyConsumptionParams();
        // A daily request for an area id that the store does not hold, timed now.
        params.setAreaId(new long[]{987654L});
        params.setTargetType(EnergyConsumptionType.DAY);
        params.setTime(System.currentTimeMillis());
        // A one-element array, because the lambda below can only capture an effectively final
        // local.
        String[] error = {null};
        // The success callback fails the test outright; only the error callback may fire, and it
        // stores its message for the wait.
        new ChartDataProvider().getChartData(Calendar.getInstance(), PROJECT, params, (list, time) -> {
            fail("no such area");
            return Unit.INSTANCE;
        }, message -> {
            error[0] = message;
            return Unit.INSTANCE;
        });
        waitFor(() -> error[0] != null);
        // The message names the missing id: "area not found: " followed by 987654.
        assertEquals("area not found: 987654", error[0]);
    }
}
