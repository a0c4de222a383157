package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;

/**
 * Facade over the Bluetooth mesh plugin for SIG mesh groups and devices; TuyaOSTyMesh uses the
 * same plugin for the other group and device factories.
 */
public class TuyaOSMesh {
    private static ITuyaBlueMeshPlugin mBlueMeshPlugin;
    /**
     * get a activator instance (ITuyaBlueMeshConfig).
     * @return activator instance (ITuyaBlueMeshConfig).
     */
    public static ITuyaBlueMeshConfig activator() {
        // Every method re-resolves the plugin into the shared field before use and returns null
        // when it is not registered.
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.getTuyaBlueMeshConfig();
    }

    /**
     * get mesh service instance (ITuyaMeshService).
     * @return mesh service instance (ITuyaMeshService).
     */
    public static ITuyaMeshService service() {
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.getTuyaMeshService();
    }

    /**
     * new a mesh ota instance.
     * @param builder ota builder.
     * @return mesh ota instance.
     */
    public static ITuyaBlueMeshOta newOTA(TuyaBlueMeshOtaBuilder builder) {
        // The builder is handed to the plugin unchanged, and no null check is made here.
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newOtaManagerInstance(builder);
    }

    /**
     * new a local mesh group instance.
     * @param meshId mesh id.
     * @param localKey local key.
     * @param deviceUUID device uuid.
     * @return local mesh group instance.
     */
    public static ITuyaBlueMeshGroup newLocalGroup(String meshId, String localKey, String deviceUUID) {
        // The three strings are passed through in this order: mesh id, local key, device UUID.
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newBlueMeshLocalGroupInstance(meshId, localKey, deviceUUID);
    }

    /**
     * new a sig mesh group instance.
     * @param groupId mesh group id.
     * @return sig mesh group instance.
     */
    public static ITuyaBlueMeshGroup newGroup(long groupId) {
        // Creates a SIG mesh group; for the other mesh kind use TuyaOSTyMesh.newGroup.
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newSigMeshGroupInstance(groupId);
    }

    /**
     * new a sig mesh device instance.
     * @param devId mesh device id.
     * @return sig mesh device instance.
     */
    public static ITuyaBlueMeshDevice newDevice(String devId) {
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) return null;
        return mBlueMeshPlugin.newSigMeshDeviceInstance(devId);
    }
}
