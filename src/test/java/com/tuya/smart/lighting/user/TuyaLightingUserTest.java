/*
 * Tests the lighting user API, taken from the plugin registry, against a locally started cloud
 * whose store records the tests edit directly. setUp starts the cloud, logs in and keeps the store
 * record of user u1. Tests put keys on that record to shape what the cloud returns next. Each call
 * takes a Rec callback, and await() blocks until it yields either a value or an error code. The
 * tests then check side effects in the client caches (IdentityCacheManager, UserStore) and in the
 * cloud store; tearDown stops the cloud.
 */
package com.tuya.smart.lighting.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lighting user, through its plugin, against the cloud stand-in; seeded user u1 logged in. */
@RunWith(RobolectricTestRunner.class)
public class TuyaLightingUserTest {
    private CloudStandIn cloud;
    /**
     * The store record of u1 itself, not a copy, so keys put on it in a test change what later
     * calls return for the logged-in user.
     */
    private JSONObject u1;
    private ILightingUser user;

    @Before
    public void setUp() {
        cloud = TestCloud.start();
        TestCloud.logIn(cloud);
        u1 = cloud.store().find("users", "uid", "u1");
        user = PluginManager.service(ITuyaLightingUserPlugin.class).getUserInstance();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void permissionsFillTheIdentityCache() throws Exception {
        // Makes u1 a non-main account whose only resource code is NON_ASSIGN_ACTION, so the reply
        // holds one resource and the identity cache holds that code but not PROJECT_DELETE.
        u1.put("mainAccount", false);
        u1.put("resources", JSON.parseArray("['NON_ASSIGN_ACTION']"));
        Rec<UserPermissionData> rec = new Rec<>();
        user.fetchUserPermissions(rec);
        assertEquals(1, rec.await().value.getResources().size());
        assertTrue(IdentityCacheManager.getInstance().isContainsCode("NON_ASSIGN_ACTION"));
        assertFalse(IdentityCacheManager.getInstance().isContainsCode("PROJECT_DELETE"));

        // Closing the session under the stored user's sid makes the next fetch fail; the last
        // assertion shows the failed fetch also drops the code cached by the first one.
        cloud.store().closeSession(UserStore.getInstance().getUser().getSid());
        Rec<UserPermissionData> failed = new Rec<>();
        user.fetchUserPermissions(failed);
        // On failure the Rec carries the error code rather than a value.
        assertEquals("USER_SESSION_INVALID", failed.await().code);
        assertFalse(IdentityCacheManager.getInstance().isContainsCode("NON_ASSIGN_ACTION"));
    }

    @Test
    public void keyFromPasswordWithdrawsTheAccount() throws Exception {
        Rec<String> wrong = new Rec<>();
        // A wrong password gives an error code and no key; the key from the right password is what
        // withdrawAccount takes, and after it succeeds u1's record is gone from the store.
        user.getKeyFromPassword("nope", wrong);
        assertEquals("USER_PASSWD_WRONG", wrong.await().code);
        Rec<String> key = new Rec<>();
        user.getKeyFromPassword("123456", key);
        Rec<Boolean> withdrawn = new Rec<>();
        user.withdrawAccount(key.await().value, withdrawn);
        assertEquals(Boolean.TRUE, withdrawn.await().value);
        assertTrue(null == cloud.store().find("users", "uid", "u1"));
    }

    @Test
    public void companyNameAndUserInfoReachTheStoredUser() throws Exception {
        Rec<Boolean> company = new Rec<>();
        // The company name is written into the locally stored User's extras as well as sent to the
        // cloud.
        user.updateCompanyName("Acme", company);
        assertEquals(Boolean.TRUE, company.await().value);
        assertEquals("Acme", UserStore.getInstance().getUser().getExtras().get("companyName"));

        // The nickname is set only on the cloud record, so finding it in the stored User shows
        // that getUserInfo copies the reply into UserStore, together with email and the
        // canShowComboItem extra.
        u1.put("nickName", "Ann");
        Rec<LightingUserDetailBean> info = new Rec<>();
        user.getUserInfo(info);
        assertEquals("Acme", info.await().value.companyName);
        User stored = UserStore.getInstance().getUser();
        assertEquals("Ann", stored.getNickName());
        assertEquals("demo@example.com", stored.getEmail());
        assertEquals(true, stored.getExtras().get("canShowComboItem"));
    }

    @Test
    public void devicePermissionFollowsTheServicePlan() throws Exception {
        Rec<ValidateAlertInfoBean> unpaid = new Rec<>();
        // With the seeded plan the project check raises an alert.
        user.validateProjectPermission(unpaid);
        assertTrue(unpaid.await().value.isAlert());
        // Paid by the test: the stand-in has no billing and keeps every plan unpaid.
        u1.put("combo", JSON.parseObject("{deviceLimit:1,paid:true}"));
        Rec<ValidateAlertInfoBean> device = new Rec<>();
        // With deviceLimit 1 and a paid plan, the check for device 1001 still alerts while the
        // project check no longer does.
        user.validateDevicePermission(1001, device);
        assertTrue(device.await().value.isAlert());
        Rec<ValidateAlertInfoBean> project = new Rec<>();
        user.validateProjectPermission(project);
        assertFalse(project.await().value.isAlert());
    }
}
