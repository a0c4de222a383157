package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.List;

/**
 * The proprietary blue meshes known to the mesh plugin.
 */
public interface IBlueMeshManager {
    void updateBuleMesh(List<BlueMeshBean> blueMeshBeans);

    List<BlueMeshBean> getBlueMeshList();
}
