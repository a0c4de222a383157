package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

/**
 * Plain groups come from the home plugin, while Wi-Fi and Zigbee groups come from the device
 * plugin, so their availability can differ.
 */
public class TuyaOSGroup {
    private static ITuyaHomePlugin mHomeService;
    private static ITuyaDevicePlugin mDeviceService;
    /**
     * new a TuyaGroup instance.
     * @param groupId group id.
     * @return TuyaGroup instance.
     */
    public static ITuyaGroup newGroupInstance(long groupId) {
        // Each call performs a fresh lookup; null means the home plugin is not registered.
        mHomeService = PluginManager.service(ITuyaHomePlugin.class);
        if (mHomeService == null) return null;
        return mHomeService.newGroupInstance(groupId);
    }

    /**
     * new a TuyaWifiGroup instance.
     * @param groupId group id.
     * @return TuyaWifiGroup instance.
     */
    public static ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newWifiGroupInstance(groupId);
    }

    /**
     * new a TuyaWifiGroup instance.
     * @return TuyaWifiGroup instance.
     */
    public static ITuyaWifiGroup newWifiGroupInstance() {
        // The no-argument overloads ask the plugin for an instance without a group id, unlike the
        // ones taking groupId.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newWifiGroupInstance();
    }

    /**
     * new a TuyaZigbeeGroup instance.
     * @param groupId group id.
     * @return TuyaZigbeeGroup instance.
     */
    public static ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        // Null when the device plugin is not registered.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newZigbeeGroupInstance(groupId);
    }

    /**
     * new a TuyaZigbeeGroup instance.
     * @return TuyaZigbeeGroup instance.
     */
    public static ITuyaZigbeeGroup newZigbeeGroupInstance() {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newZigbeeGroupInstance();
    }

}
