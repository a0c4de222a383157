/*
 * Feeds the SIG mesh device cache from three inputs: device replies, project SIG mesh records from
 * ProjectSigMeshDeviceBean.devices, and the products that go with them.
 */
package com.tuya.smart.interior.device;

import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * Cache of a project's SIG mesh devices and their products.
 */
public interface ITuyaSigMeshDevListCacheManager {
    void updateDevList(List<DeviceRespBean> deviceRespBeans);

    void updateProjectSigMeshDeviceBean(List<ProjectSigMeshDeviceInfo> deviceInfos);

    void addProductList(List<ProductBean> productBeans);
}
