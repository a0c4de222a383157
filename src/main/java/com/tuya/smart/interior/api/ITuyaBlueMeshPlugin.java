/*
 * Gives access to Bluetooth mesh objects. Shared ones, such as the mesh config, the mesh service
 * and the SIG and proprietary mesh managers, come through getters. Per-target ones come through
 * new factories keyed by a device id or a group id.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * Plugin for Bluetooth meshes, SIG (TuyaOSMesh) and proprietary (TuyaOSTyMesh).
 */
public interface ITuyaBlueMeshPlugin {
    ITuyaBlueMeshConfig getTuyaBlueMeshConfig();

    ITuyaMeshService getTuyaMeshService();

    ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder builder);

    /**
     * The one factory keyed by mesh id, local key and device UUID rather than by a single id.
     */
    ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshId, String localKey, String deviceUUID);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    ISigMeshManager getSigMeshInstance();

    IBlueMeshManager getMeshInstance();
}
