/*
 * Tests UserAccountService's account flows against the cloud that TestCloud starts: verification
 * codes, registration, password and code login, merchant choice, profile refresh, cancellation and
 * password encryption. setUp clears UserStore, so each test starts logged out, and a successful
 * login or registration fills the store that later calls use. Codes are read from the cloud's
 * verifyCodes records after sendVerifyCode, which is why a code flow must call sendCode first.
 * Request beans are built from key and value pairs by the bean helper.
 */
package com.tuya.sdk.user_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.user.bean.*;
import com.tuya.smart.cloud.CloudStandIn;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.cloud.TestCloud;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;

/** UserAccountService against the cloud stand-in (seeded user demo@example.com / 123456). */
@RunWith(RobolectricTestRunner.class)
public class UserAccountServiceTest {
    static final String DEMO = "demo@example.com";
    private CloudStandIn cloud;
    private UserAccountService service;

    /** A request bean from key, value pairs. */
    static <B> B bean(Class<B> type, String... kv) {
        JSONObject json = new JSONObject();
        // Arguments are read in pairs, so ("username", "a") gives {"username":"a"}; an odd count
        // makes kv[i + 1] go past the array end.
        for (int i = 0; i < kv.length; i += 2) {
            json.put(kv[i], kv[i + 1]);
        }
        return json.toJavaObject(type);
    }

    @Before
    public void setUp() {
        cloud = TestCloud.start();
        UserStore.getInstance().removeUser();
        // The service uses the Robolectric application as its context, and the second constructor
        // argument is null.
        service = new UserAccountService(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private String sendCode(String username) throws Exception {
        Rec<Void> rec = new Rec<>();
        service.sendVerifyCode(bean(TuyaUserSendCodeReqBean.class, "username", username), rec);
        assertTrue(rec.await().ok);
        // This returns the code the cloud recorded for this username, so a test can submit it
        // without reading any message.
        return cloud.store().find("verifyCodes", "username", username).getString("code");
    }

    private Rec<User> login(String username, String password) throws Exception {
        Rec<User> rec = new Rec<>();
        service.loginWithPassword(bean(TuyaUserLoginWithPwdReqBean.class, "username", username, "password", password), rec);
        return rec.await();
    }

    @Test
    public void registerLoginModifyPasswordLoginAgain() throws Exception {
        Rec<TuyaUserSimpleBean> registered = new Rec<>();
        service.register(bean(TuyaUserRegisterReqBean.class, "username", "new@example.com", "password", "pw1",
                "code", sendCode("new@example.com")), registered);
        assertTrue(registered.await().ok);

        User user = login("new@example.com", "pw1").value;
        assertNotNull(user.getSid());
        assertEquals(user.getSid(), UserStore.getInstance().getUser().getSid());

        Rec<Void> modified = new Rec<>();
        // No username is given because the password is changed for the user that the login above
        // stored.
        service.modifyPassword(bean(TuyaUserModifyPwdReqBean.class, "oldPassword", "pw1", "newPassword", "pw2"), modified);
        assertTrue(modified.await().ok);

        // After the change the old password fails with both the cloud's code and its message.
        Rec<User> old = login("new@example.com", "pw1");
        assertFalse(old.ok);
        assertEquals("USER_PASSWD_WRONG", old.code);
        assertEquals("incorrect account or password", old.msg);
        assertEquals("new@example.com", login("new@example.com", "pw2").value.getUsername());
    }

    @Test
    public void codeLoginOfTwoMerchantsAsksForOneFirst() throws Exception {
        // The seeded user is given two merchants, so a code login must choose one of them.
        cloud.store().find("users", "username", DEMO).put("merchants",
                JSON.parseArray("[{merchantCode:'m1',merchantName:'A'},{merchantCode:'m2',merchantName:'B'}]"));
        String code = sendCode(DEMO);
        Rec<List<TuyaMerchantBean>> merchants = new Rec<>();
        service.queryMerchantsWithCode(bean(TuyaUserQueryMerchantWithCodeReqBean.class, "username", DEMO, "code", code), merchants);
        assertEquals("m2", merchants.await().value.get(1).getMerchantCode());

        Rec<User> pre = new Rec<>();
        service.loginWithCode(bean(TuyaUserLoginWithCodeReqBean.class, "username", DEMO, "code", code), pre);
        // Without a merchantCode, the login replies with the merchant list and stores no user.
        assertEquals(2, pre.await().merchants.size());
        assertNull(UserStore.getInstance().getUser());

        Rec<User> done = new Rec<>();
        // The same code is used again with merchant m2, and this time the login fills the user
        // store.
        service.loginWithCode(bean(TuyaUserLoginWithCodeReqBean.class, "username", DEMO, "code", code, "merchantCode", "m2"), done);
        assertEquals(done.await().value.getSid(), UserStore.getInstance().getUser().getSid());
    }

    @Test
    public void checkCodeThenLoginOrRegisterCreatesTheAccount() throws Exception {
        String code = sendCode("13900000000");
        Rec<Void> wrong = new Rec<>();
        // A wrong code fails with the verify-code error, and the right code below still passes
        // afterward.
        service.checkValidateCode(bean(TuyaUserCheckValidateCodeReqBean.class, "username", "13900000000", "code", "x"), wrong);
        assertEquals("VERIFY_CODE_WRONG", wrong.await().code);
        Rec<Void> right = new Rec<>();
        service.checkValidateCode(bean(TuyaUserCheckValidateCodeReqBean.class, "username", "13900000000", "code", code), right);
        assertTrue(right.await().ok);

        Rec<User> rec = new Rec<>();
        // A username with no account is registered and logged in, and the username becomes the
        // user's mobile.
        service.loginOrRegister(bean(TuyaUserLoginOrRegisterReqBean.class, "username", "13900000000", "code", code), rec);
        assertEquals("13900000000", rec.await().value.getMobile());
        assertNotNull(UserStore.getInstance().getUser().getSid());
    }

    @Test
    public void foundPasswordLogsIn() throws Exception {
        Rec<Void> rec = new Rec<>();
        // The reset takes the username, a fresh code and the new password in one request, and
        // logging in with that password then succeeds.
        service.findPassword(bean(TuyaUserFindPwdReqBean.class, "username", DEMO, "code", sendCode(DEMO), "newPassword", "fresh"), rec);
        assertTrue(rec.await().ok);
        assertTrue(login(DEMO, "fresh").ok);
    }

    @Test
    public void nicknameAndRefreshReachTheOneStore() throws Exception {
        String sid = login(DEMO, "123456").value.getSid();
        Rec<Void> nick = new Rec<>();
        // The nickname change is written into UserStore's user, not only the cloud.
        service.updateNickname("Boss", nick);
        assertTrue(nick.await().ok);
        assertEquals("Boss", UserStore.getInstance().getUser().getNickName());

        // The head picture is changed only in the cloud, so only refreshUserInfo can bring it into
        // the store.
        cloud.store().find("users", "username", DEMO).put("headPic", "pic.png");
        Rec<Void> refresh = new Rec<>();
        service.refreshUserInfo(refresh);
        assertTrue(refresh.await().ok);
        User user = UserStore.getInstance().getUser();
        // The refresh merges the cloud profile into the stored user and keeps both the new
        // nickname and the session id.
        assertEquals("pic.png", user.getHeadPic());
        assertEquals("Boss", user.getNickName());
        assertEquals(sid, user.getSid());
    }

    @Test
    public void cancelClearsTheStoreAndTellsTheListener() throws Exception {
        login(DEMO, "123456");
        boolean[] told = new boolean[1];
        // The listener is added to the user plugin's cancel list before the call, and the flag
        // array lets the lambda record that it ran.
        PluginManager.service(ITuyaUserPlugin.class).getCancelAccountListeners().add(() -> told[0] = true);
        Rec<Void> rec = new Rec<>();
        service.cancelAccount(rec);
        assertTrue(rec.await().ok);
        assertTrue(told[0]);
        assertNull(UserStore.getInstance().getUser());
        // After cancellation the account is gone from the cloud, so logging in fails as an unknown
        // user.
        assertEquals("USER_NOT_EXISTS", login(DEMO, "123456").code);
    }

    @Test
    public void encryptPasswordIsRsaOverBase64Md5() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit RSA pair is made, and its modulus and exponent are passed as decimal
        // strings.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        String hex = UserAccountService.encryptPassword(service, "secret", pub.getModulus().toString(), pub.getPublicExponent().toString());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // The returned hex is RSA/ECB/PKCS1 ciphertext; decrypting it with the private key must
        // give the Base64 MD5 digest of the plain password.
        assertEquals(MD5Util.md5AsBase64("secret"), new String(cipher.doFinal(HexFormat.of().parseHex(hex)), "UTF-8"));
    }
}
