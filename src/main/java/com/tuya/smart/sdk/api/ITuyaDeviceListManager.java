package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * The device list of the loaded homes: devices, gateways and their products.
 */
public interface ITuyaDeviceListManager {
    void addProductList(List<ProductBean> productBeans);

    void addDevList(List<DeviceRespBean> deviceRespBeans);

    List<DeviceBean> getDevList();

    void addGwList(List<? extends DeviceRespBean> gwBeans);

    List<DeviceBean> getGwList();

    DeviceBean getDev(String devId);

    void justStopHardwareService();
}
