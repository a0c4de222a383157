package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * The SIG meshes known to the mesh plugin.
 */
public interface ISigMeshManager {
    void updateSigMesh(List<SigMeshBean> sigMeshBeans);

    List<SigMeshBean> getSigMeshList();
}
