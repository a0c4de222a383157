package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Cached devices by id, as the cloud reply (DeviceRespBean) and as the SDK bean (DeviceBean).
 */
public interface ITuyaDevListCacheManager {
    DeviceRespBean getDevRespBean(String devId);

    DeviceBean getDev(String devId);
}
