package com.tuya.smart.sdk;

import android.app.Application;

/**
 * The application context the start hands to the SDK.
 */
public class TuyaBaseSdk {
    private static volatile Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
