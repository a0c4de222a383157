package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Loads devices missing from the device cache by their ids (callback may be null).
 */
public interface ITuyaDeviceDataCacheManager {
    void getDeviceListByDevIds(List<String> devIds, ITuyaResultCallback<List<DeviceBean>> callback);
}
