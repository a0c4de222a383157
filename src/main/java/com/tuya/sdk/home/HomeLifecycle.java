package com.tuya.sdk.home;

import com.tuya.smart.android.network.Business;

/**
 * Request holder of a home's lifetime: it sends nothing itself, onDestroy releases it.
 */
public class HomeLifecycle extends Business {
}
