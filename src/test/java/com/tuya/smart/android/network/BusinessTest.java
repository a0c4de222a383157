package com.tuya.smart.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.sdk.home.AreaBusiness;
import com.tuya.sdk.home.HomeListBusiness;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Network layer against the cloud stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    private static final long GID = 1001;
    private static final long ROOT_AREA = 2001;
    /**
     * The error code that deleting an unknown area produces.
     */
    private static final String MISSING_AREA_CODE = "AREA_NOT_EXIST";
    private CloudStandIn cloud;

    /** Records one callback; await() idles the main looper, where callbacks arrive, until it came. */
    static class Rec<T> implements Business.ResultListener<T> {
        BusinessResponse response;
        T data;
        Boolean success;
        String apiName;
        /**
         * Records the thread that delivered the callback, for await's main-thread check.
         */
        Thread thread;

        @Override
        public void onFailure(BusinessResponse r, T t, String api) {
            done(false, r, t, api);
        }

        @Override
        public void onSuccess(BusinessResponse r, T t, String api) {
            done(true, r, t, api);
        }

        private void done(boolean ok, BusinessResponse r, T t, String api) {
            // A second callback finds success already set and fails the test.
            assertNull("called twice", success);
            success = ok;
            response = r;
            data = t;
            apiName = api;
            thread = Thread.currentThread();
        }

        Rec<T> await() throws InterruptedException {
            TestCloud.waitFor(() -> success != null);
            assertTrue("callback off the main thread", thread == Looper.getMainLooper().getThread());
            return this;
        }
    }

    @Before
    public void setUp() {
        cloud = TestCloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Removes any user TestCloud.logIn stored, so the next test starts without a session.
        UserStore.getInstance().saveUser(null);
    }

    @Test
    public void addedAreaComesBackInTheAreaList() throws Exception {
        AreaBusiness business = new AreaBusiness();
        Rec<AreaBean> added = new Rec<>();
        business.addArea(GID, "Lab", "Zhejiang", ROOT_AREA, added);
        added.await();
        assertTrue(added.success);
        assertEquals(AreaBusiness.ADD_AREA_API, added.apiName);
        assertEquals("Lab", added.data.getName());

        Rec<ArrayList<AreaBean>> list = new Rec<>();
        business.getAreaList(GID, ROOT_AREA, list);
        list.await();
        assertTrue(list.success);
        AreaBean found = null;
        for (AreaBean area : list.data) {
            // Matches by id rather than name, so other areas named "Lab" cannot satisfy the check.
            if (area.getAreaId() == added.data.getAreaId()) {
                found = area;
            }
        }
        assertNotNull("added area not listed", found);
        assertEquals("Lab", found.getName());
    }

    @Test
    public void standInErrorReachesOnFailure() throws Exception {
        Rec<Boolean> rec = new Rec<>();
        // No area with this id exists, so the call must reach onFailure with MISSING_AREA_CODE, an
        // error message and null data.
        new AreaBusiness().deleteArea(GID, 987654321L, rec);
        rec.await();
        assertFalse(rec.success);
        assertEquals(MISSING_AREA_CODE, rec.response.getErrorCode());
        assertNotNull(rec.response.getErrorMsg());
        assertNull(rec.data);
    }

    @Test
    public void sessionRequiredCallCarriesTheStoredUsersSid() throws Exception {
        Rec<Boolean> anonymous = new Rec<>();
        // Without a stored user the call fails with USER_SESSION_INVALID. After logIn stores a
        // session, the same call succeeds, which shows the request carries the stored sid.
        new AreaBusiness().saveDeviceRoom(GID, 2003, Arrays.asList("dev_light_01"), anonymous);
        anonymous.await();
        assertFalse(anonymous.success);
        assertEquals("USER_SESSION_INVALID", anonymous.response.getErrorCode());

        TestCloud.logIn(cloud);
        Rec<Boolean> loggedIn = new Rec<>();
        new AreaBusiness().saveDeviceRoom(GID, 2003, Arrays.asList("dev_light_01"), loggedIn);
        loggedIn.await();
        assertTrue(loggedIn.success);
        assertEquals(Boolean.TRUE, loggedIn.data);
    }

    @Test
    public void batchAnswersEachSubCallByName() throws Exception {
        Rec<ArrayList<ApiResponeBean>> rec = new Rec<>();
        // Batches one known and one unknown API. Results come back in request order and the batch
        // as a whole still succeeds. The known call has a result, a equal to api, and t above 0.
        // The unknown call carries API_NOT_FOUND and a null result.
        new HomeListBusiness().batchInvoke(GID, Arrays.asList(
                new ApiBean(AreaBusiness.createAreaListParams(GID, ROOT_AREA)),
                new ApiBean(new com.tuya.smart.android.base.ApiParams("tuya.m.no.such.api", "1.0"))), rec);
        rec.await();
        assertTrue(rec.success);
        assertEquals(2, rec.data.size());
        ApiResponeBean areas = rec.data.get(0);
        assertEquals(AreaBusiness.AREA_LIST_API, areas.getApi());
        assertEquals(areas.getA(), areas.getApi());
        assertTrue(areas.getT() > 0);
        assertFalse(JSONObject.parseArray(areas.getResult(), AreaBean.class).isEmpty());
        ApiResponeBean unknown = rec.data.get(1);
        assertEquals("tuya.m.no.such.api", unknown.getApi());
        assertEquals("API_NOT_FOUND", unknown.getErrorCode());
        assertNull(unknown.getResult());
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        cloud.stop();
        Rec<ArrayList<AreaBean>> rec = new Rec<>();
        new AreaBusiness().getAreaList(GID, ROOT_AREA, rec);
        rec.await();
        assertFalse(rec.success);
        assertEquals(Business.NETWORK_ERROR, rec.response.getErrorCode());
    }

    @Test
    public void noCallbackAfterOnDestroy() throws Exception {
        AreaBusiness destroyed = new AreaBusiness();
        Rec<ArrayList<AreaBean>> dead = new Rec<>();
        destroyed.getAreaList(GID, ROOT_AREA, dead);
        // onDestroy runs right after the request. The live request on another instance shows
        // responses are arriving.
        destroyed.onDestroy();
        Rec<ArrayList<AreaBean>> live = new Rec<>();
        new AreaBusiness().getAreaList(GID, ROOT_AREA, live);
        live.await();
        // Thirty rounds of idling 10 ms apart, about 300 ms, give the destroyed instance's
        // callback time to show up. It must never do so.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(dead.success);
    }
}
