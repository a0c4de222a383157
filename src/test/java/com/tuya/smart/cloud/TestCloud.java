package com.tuya.smart.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user_b.UserStore;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.initializer.ProprietaryCloudApiUrlProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the cloud stand-in on a free port of 127.0.0.1 and points the program at it the way the
 * start does: the domain of assets/userRegion.json, with the stand-in's address.
 */
public final class TestCloud {
    private TestCloud() {
    }

    public static CloudStandIn start() {
        CloudStandIn cloud = CloudStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Domain domain = ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(app);
        domain.setMobileApiUrl(cloud.apiUrl());
        new ProprietaryCloudApiUrlProvider(app, domain);
        return cloud;
    }

    /** Opens a session of the seed user u1 and stores it as the logged-in user. */
    public static void logIn(CloudStandIn cloud) {
        JSONObject u1 = cloud.store().find("users", "uid", "u1");
        User user = new User();
        user.setUid("u1");
        user.setSid(cloud.store().openSession(u1));
        UserStore.getInstance().saveUser(user);
    }

    /** Idles the main looper, where the program's callbacks arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
