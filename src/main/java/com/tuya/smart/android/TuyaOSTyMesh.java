package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;

/**
 * Uses the same Bluetooth mesh plugin as TuyaOSMesh, but calls its non-SIG group and device
 * factories; returns null when the plugin is missing.
 */
public class TuyaOSTyMesh {
    private static ITuyaBlueMeshPlugin mBlueMeshPlugin;

    /**
     * new a tuya mesh group instance.
     * @param groupId mesh group id.
     * @return tuya mesh group instance.
     */
    public static ITuyaBlueMeshGroup newGroup(long groupId) {
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newBlueMeshGroupInstance(groupId);
    }

    /**
     * new a tuya mesh device instance.
     * @param deviceId mesh device id.
     * @return tuya mesh device instance.
     */
    public static ITuyaBlueMeshDevice newDevice(String deviceId) {
        // deviceId is passed on unchanged, with no check here.
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newBlueMeshDeviceInstance(deviceId);
    }
}
