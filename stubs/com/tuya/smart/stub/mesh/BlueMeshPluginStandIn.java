// Stand-in for the Bluetooth mesh plugin, SIG and proprietary (not the real one: no radio or mesh
// here). Its mesh managers keep the meshes the cloud listed (merged by mesh id); the mesh
// config, service, OTA, group and device instances have no members in this program.
package com.tuya.smart.stub.mesh;

import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Its mesh group and device objects only keep the mesh id, group id or device id they were made
 * with, while the SDK's objects act on a real mesh; the local group drops its key and UUID and
 * uses group id 0.
 */
public class BlueMeshPluginStandIn implements ITuyaBlueMeshPlugin {
    private final ITuyaBlueMeshConfig config = new ITuyaBlueMeshConfig() {
    };
    private final ITuyaMeshService service = new ITuyaMeshService() {
    };
    private final SigMeshes sigMeshes = new SigMeshes();
    private final BlueMeshes blueMeshes = new BlueMeshes();

    @Override
    public ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return config;
    }

    @Override
    public ITuyaMeshService getTuyaMeshService() {
        return service;
    }

    @Override
    public ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder builder) {
        return new ITuyaBlueMeshOta() {
        };
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshId, String localKey, String deviceUUID) {
        return new Group(meshId, 0);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new Group(null, groupId);
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String devId) {
        return new Device(devId);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new Group(null, groupId);
    }

    @Override
    public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        return new Device(devId);
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return sigMeshes;
    }

    @Override
    public IBlueMeshManager getMeshInstance() {
        return blueMeshes;
    }

    static final class Group implements ITuyaBlueMeshGroup {
        final String meshId;
        final long groupId;

        Group(String meshId, long groupId) {
            this.meshId = meshId;
            this.groupId = groupId;
        }
    }

    static final class Device implements ITuyaBlueMeshDevice {
        final String devId;

        Device(String devId) {
            this.devId = devId;
        }
    }

    static final class SigMeshes implements ISigMeshManager {
        private final Map<String, SigMeshBean> meshes = new LinkedHashMap<>();

        @Override
        public synchronized void updateSigMesh(List<SigMeshBean> sigMeshBeans) {
            for (SigMeshBean bean : sigMeshBeans) {
                meshes.put(bean.getMeshId(), bean);
            }
        }

        @Override
        public synchronized List<SigMeshBean> getSigMeshList() {
            return new ArrayList<>(meshes.values());
        }
    }

    static final class BlueMeshes implements IBlueMeshManager {
        private final Map<String, BlueMeshBean> meshes = new LinkedHashMap<>();

        @Override
        public synchronized void updateBuleMesh(List<BlueMeshBean> blueMeshBeans) {
            for (BlueMeshBean bean : blueMeshBeans) {
                meshes.put(bean.getMeshId(), bean);
            }
        }

        @Override
        public synchronized List<BlueMeshBean> getBlueMeshList() {
            return new ArrayList<>(meshes.values());
        }
    }
}
