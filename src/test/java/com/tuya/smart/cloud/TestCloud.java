package com.tuya.smart.cloud;

import android.app.Application;

import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.initializer.ProprietaryCloudApiUrlProvider;

import org.robolectric.RuntimeEnvironment;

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
}
