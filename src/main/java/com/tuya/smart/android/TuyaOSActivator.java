package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;

/**
 * Both methods look up the same activator plugin on every call; when it is not registered they
 * return null instead of throwing, so callers must check the result.
 */
public class TuyaOSActivator {

    /**
     * get a device activator instance.
     * @return device activator instance, or null if the plugin is unavailable.
     */
    public static ITuyaDeviceActivator deviceActivator() {
        ITuyaDeviceActivatorPlugin activatorPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
        if (activatorPlugin == null) return null;
        return activatorPlugin.getActivatorInstance();
    }

    /**
     * get an activator instance.
     * @return activator instance, or null if the plugin is unavailable.
     */
    public static IActivator activator() {
        ITuyaDeviceActivatorPlugin activatorPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
        if (activatorPlugin == null) return null;
        return activatorPlugin.getActivator();
    }
}
