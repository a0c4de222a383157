package com.tuya.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.resource.configuration.ConfigCenterResourceLoader;
import com.tuya.smart.dynamic.string.LanguageTransformer;
import com.tuya.smart.fcmpush.fcm.FcmManager;
import com.tuya.smart.initializer.ProprietaryCloudApiUrlProvider;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.app.HomeActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.stat.db.LBean;
import com.tuya.smart.stat.db.LSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears any loader a test installed, so contexts wrapped in later tests fall back to the
        // packaged resources.
        DynamicResource.setResourceLoader(null);
    }

    /**
     * Puts the action in a bundle under "action" for the "fcmpush" route and asserts the router
     * accepted it, so a rejected route fails the test here rather than at a later token check.
     */
    private static void routeFcm(Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(context, "fcmpush", bundle)));
    }

    @Test
    public void fcmRegisterKeepsPushTokenAndUnregisterRevokesIt() {
        // The steps run in this order. Registering twice keeps the same token, and unregistering
        // clears it. Registering again then yields a token different from the first.
        routeFcm(app, "register");
        String first = FcmManager.getInstance().getToken();
        assertNotNull(first);
        routeFcm(app, "register");
        assertEquals(first, FcmManager.getInstance().getToken());
        routeFcm(app, "unregister");
        assertNull(FcmManager.getInstance().getToken());
        routeFcm(app, "register");
        String second = FcmManager.getInstance().getToken();
        assertNotNull(second);
        assertNotEquals(first, second);

        // a program without a sender id does not unregister
        TuyaBaseSdk.setApplication(new Application() {
            @Override
            public Resources getResources() {
                return app.getResources();
            }

            @Override
            public String getPackageName() {
                return "no.sender.id";
            }
        });
        // Routing still passes app as the context, while TuyaBaseSdk now holds the replacement
        // application.
        routeFcm(app, "unregister");
        assertEquals(second, FcmManager.getInstance().getToken());
    }

    @Test
    public void routerStartsRegisteredActivityWithParams() {
        // Registers plain Activity under a route name. Executing the route starts it from app, and
        // shadowOf(app) captures the started intent with the bundle's extras.
        UrlRouter.register("MiscTestTarget", Activity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("projectId", 7L);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "MiscTestTarget", bundle)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("projectId", 0));
        // An unregistered target makes execute return false with a null bundle, so this case is
        // not an exception.
        assertFalse(UrlRouter.execute(UrlRouter.makeBuilder(app, "NoSuchTarget", null)));
    }

    /**
     * Builds a stat row. A null id leaves the id for the table to assign.
     */
    private static LBean bean(Long id, String eventId, long t, String log) {
        LBean bean = new LBean();
        bean.setId(id);
        bean.setEventId(eventId);
        bean.setT(t);
        bean.setLog(log);
        return bean;
    }

    /**
     * Collects the log strings in list order, so comparing them checks the order of the rows.
     */
    private static List<String> logs(List<LBean> beans) {
        List<String> logs = new ArrayList<>();
        for (LBean bean : beans) {
            logs.add(bean.getLog());
        }
        return logs;
    }

    @Test
    public void statLogStoresAndListsRowsByTimeWith64BitValues() {
        // Both values exceed Integer.MAX_VALUE (2,147,483,647), so reading them back unchanged
        // shows the id and time columns keep 64 bits.
        long t = 1_700_000_000_000L;
        long id = 5_000_000_000L;
        // Inserting one bean returns its row id, here the explicit id.
        assertEquals(id, LSet.insertL(bean(id, "e1", t, "early")));
        // The batch rows have null ids and are inserted out of time order, late (t + 2000) before
        // mid (t + 1000). The sorted lists below can only pass if rows are ordered by t, not by
        // insertion.
        assertNotEquals(LSet.DATABASE_ERROR, LSet.insertL(Arrays.asList(
                bean(null, "e2", t + 2000, "late"), bean(null, "e3", t + 1000, "mid"))));

        // Ascending by t gives early (t), mid (t + 1000), late (t + 2000). The descending call
        // gives the reverse.
        List<LBean> ascending = LSet.findAllLBean();
        assertEquals(Arrays.asList("early", "mid", "late"), logs(ascending));
        assertEquals(Long.valueOf(id), ascending.get(0).getId());
        assertEquals(t, ascending.get(0).getT());
        assertEquals("e1", ascending.get(0).getEventId());
        assertEquals(Arrays.asList("late", "mid", "early"), logs(LSet.findAllLBeanByDesc()));

        // After the explicit id, late receives id + 1 and mid receives id + 2. The highest id is
        // therefore mid, whose time is t + 1000.
        List<LBean> newest = LSet.findBySql("SELECT * FROM table_l ORDER BY id DESC LIMIT 1");
        assertEquals(Long.valueOf(id + 2), newest.get(0).getId());
        assertEquals(t + 1000, newest.get(0).getT());
    }

    @Test
    public void wrappedContextTakesRepositoryStringsElseResources() throws Exception {
        String language = LanguageTransformer.getTransformLanguage();
        Map<String, String> table = new HashMap<>();
        table.put("app_name", "Lumen \\'Pro\\'");
        table.put("config_icon_mask", "M0");
        // The loader answers only for the current transformed language and gives null for any
        // other.
        DynamicResource.setResourceLoader(lang -> language.equals(lang) ? table : null);
        Context wrapped = DynamicResource.wrap(app);

        // The table stores escaped apostrophes (\'), and the wrapped context returns them
        // unescaped.
        assertEquals("Lumen 'Pro'", wrapped.getString(R.string.app_name));
        // gcm_defaultSenderId has no table entry, so the wrapped context falls back to app's
        // resources.
        assertEquals(app.getString(R.string.gcm_defaultSenderId), wrapped.getString(R.string.gcm_defaultSenderId));
        // The table also holds the name of this framework string. The wrapped context must still
        // return the framework's value, so only the app's own ids are looked up in the table.
        int iconMask = Resources.getSystem().getIdentifier("config_icon_mask", "string", "android");
        assertNotEquals(0, iconMask);
        assertEquals(app.getString(iconMask), wrapped.getString(iconMask));

        // Inflates through the wrapped context, so @string/app_name in the attributes resolves
        // through the table as well.
        TextView view = (TextView) LayoutInflater.from(wrapped).onCreateView(wrapped, null, "TextView",
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@string/app_name").build());
        assertEquals("Lumen 'Pro'", view.getText().toString());
    }

    /**
     * Counts messages logged under ConfigCenterResourceLoader's tag that start with prefix. It
     * overloads the list version of logs above.
     */
    private static int logs(String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConfigCenterResourceLoader")) {
            count += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    /** Runs the start's fetch of the string table and waits for the log line that tells its end. */
    private static void fetchUntilLogged(String prefix) throws InterruptedException {
        // The count is taken before the fetch, so a matching line from an earlier fetch cannot end
        // the wait at once.
        int before = logs(prefix);
        ConfigCenterResourceLoader.fetch();
        TestCloud.waitFor(() -> logs(prefix) > before);
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals text, and stops at the
     * first match.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void launcherAfterTheStartShowsTheCloudsStringTable() throws Exception {
        String language = LanguageTransformer.getTransformLanguage();
        CloudStandIn cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        // Logs in and selects project 1001 before any fetch.
        ProjectManager.getInstance().setCurrentProjectId(1001);
        JSONArray buckets = cloud.store().list("languageBuckets");
        // Only a bucket for language "xx" exists. The fetch must log that the current language has
        // no table, and the string stays the packaged "Online".
        buckets.add(JSONObject.parseObject("{lang:'xx',strings:{devicelist_online:'Reachable'}}"));
        fetchUntilLogged("no string table of " + language);
        assertEquals("Online", DynamicResource.wrap(app).getString(R.string.devicelist_online));

        // The current language is only known at run time, so it is set with fluentPut. Once this
        // bucket is fetched, devicelist_online reads "Reachable".
        buckets.add(JSONObject.parseObject("{strings:{devicelist_online:'Reachable',cl_tab_monitor:'Energy watch'}}").fluentPut("lang", language));
        ConfigCenterResourceLoader.fetch();
        TestCloud.waitFor(() -> "Reachable".equals(DynamicResource.wrap(app).getString(R.string.devicelist_online)));
        // A HomeActivity built after the table arrived shows table strings. "Offline" has no entry
        // and keeps its packaged text next to them.
        View screen = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
        TestCloud.waitFor(() -> shows(screen, "Reachable"));
        assertTrue(shows(screen, "Energy watch"));
        assertTrue("an entry the table lacks", shows(screen, "Offline"));

        // With the loader cleared and the cloud stopped, the fetch logs NETWORK_ERROR. The string
        // is then the packaged one again.
        DynamicResource.setResourceLoader(null);
        cloud.stop();
        fetchUntilLogged("string table of " + language + ": " + Business.NETWORK_ERROR);
        assertEquals("Online", DynamicResource.wrap(app).getString(R.string.devicelist_online));
    }

    @Test
    public void languageKeysFollowTheLocale() {
        // The default locale is restored in finally, so later tests don't inherit the last case's
        // locale.
        Locale saved = Locale.getDefault();
        // Each pair is a locale tag and its expected key. es-MX gives es_419 but es-ES gives es.
        // For Chinese the script decides: zh-Hant-HK gives zh_HK, while zh-Hans-HK gives plain zh.
        // nn-NO gives nb.
        String[][] cases = {{"es-MX", "es_419"}, {"es-ES", "es"}, {"en-GB", "en_GB"}, {"en-US", "en"},
                {"pt-BR", "pt_BR"}, {"pt-PT", "pt"}, {"zh-CN", "zh"}, {"zh-HK", "zh_HK"}, {"zh-TW", "zh_tw"},
                {"zh-Hant-HK", "zh_HK"}, {"zh-Hant-TW", "zh_tw"}, {"zh-Hans-HK", "zh"}, {"nn-NO", "nb"},
                {"fr-FR", "fr"}};
        try {
            for (String[] c : cases) {
                Locale.setDefault(Locale.forLanguageTag(c[0]));
                // The message c[0] names the locale that failed.
                assertEquals(c[0], c[1], LanguageTransformer.getTransformLanguage());
            }
        } finally {
            Locale.setDefault(saved);
        }
        // Maps to Android's own codes, for example he to iw and id to in. fr has no mapping and
        // passes through unchanged.
        String[][] android = {{"he", "iw"}, {"tl", "fil"}, {"zh_Hant_HK", "zh_HK"}, {"no", "nb"}, {"id", "in"}, {"fr", "fr"}};
        for (String[] c : android) {
            assertEquals(c[1], LanguageTransformer.transform2AndroidLanguageName(c[0]));
        }
    }

    @Test
    public void shippedRegionFilePointsApiAtTheStandIn() {
        Domain domain = ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(app);
        assertEquals("http://127.0.0.1:8765/api.json", domain.getMobileApiUrl());
        assertEquals("http://127.0.0.1:8765/log.json", domain.getLogUrl());

        // Constructing ProprietaryCloudApiUrlProvider changes ApiUrlProvider's global domain and
        // proprietary flag. Both are saved here and put back in finally for later tests.
        Domain before = ApiUrlProvider.getDomain();
        boolean proprietaryBefore = ApiUrlProvider.isProprietaryCloud();
        try {
            new ProprietaryCloudApiUrlProvider(app, domain);
            assertTrue(ApiUrlProvider.isProprietaryCloud());
            assertEquals("http://127.0.0.1:8765/api.json", ApiUrlProvider.getApiUrl());
        } finally {
            ApiUrlProvider restore = new ApiUrlProvider(app);
            restore.setRegion(null);
            restore.setDomainJson("{}");
            restore.setDefaultDomain(before);
            restore.useProprietaryCloud(proprietaryBefore);
        }
    }

    /** A context whose assets hold only the given userRegion.json. */
    private Context withRegionFile(String json) throws Exception {
        // Writes a one-entry zip that holds json as assets/userRegion.json and adds it to a fresh
        // AssetManager. The wrapper changes only getAssets, and the temp file is removed when the
        // JVM exits.
        File apk = File.createTempFile("region", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/userRegion.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void regionFileMissingAFieldGivesNull() throws Exception {
        String shipped;
        try (InputStream in = app.getAssets().open("userRegion.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file.
            shipped = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        JSONObject full = JSONObject.parseObject(shipped);
        // The complete file must parse to a domain. This makes each null below come from the
        // removed field alone.
        assertNotNull(ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(withRegionFile(shipped)));
        // Iterates over a copy of the keys and clones the object for each one, so every partial
        // file lacks exactly one field.
        for (String field : new ArrayList<>(full.keySet())) {
            JSONObject partial = (JSONObject) full.clone();
            partial.remove(field);
            assertNull(field, ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(withRegionFile(partial.toJSONString())));
        }
    }

    @Test
    public void bLogForwardsEachLevelToL() {
        // Each level writes under tag BLogTest, and ShadowLog keeps the entries in order. Entry i
        // must carry levels[i] and the i-th letter of "vdiwe".
        BLog.v("BLogTest", "v");
        BLog.d("BLogTest", "d");
        BLog.i("BLogTest", "i");
        BLog.w("BLogTest", "w");
        BLog.e("BLogTest", "e");
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("BLogTest");
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        assertEquals(5, items.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(levels[i], items.get(i).type);
            assertEquals("vdiwe".substring(i, i + 1), items.get(i).msg);
        }
    }
}
