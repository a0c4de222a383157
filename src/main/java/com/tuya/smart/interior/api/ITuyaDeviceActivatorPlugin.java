package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;

/**
 * Plugin that pairs new devices (TuyaOSActivator).
 */
public interface ITuyaDeviceActivatorPlugin {
    ITuyaDeviceActivator getActivatorInstance();

    IActivator getActivator();
}
