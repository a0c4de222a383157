/*
 * Fetches device records for a list of ids through one cloud call, merges them into the shared
 * device cache, and reports the cached beans back through the callback on the main looper, where
 * the base class delivers results.
 */
package com.tuya.smart.android.device;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads devices by id from the cloud into the device cache (TuyaDeviceCacheManager).
 */
public class TuyaDeviceDataCacheManager extends Business implements ITuyaDeviceDataCacheManager {
    public static final String API_DEVICE_LIST_BY_IDS = "tuya.m.cl.device.list.by.ids";

    @Override
    public void getDeviceListByDevIds(List<String> devIds, final ITuyaResultCallback<List<DeviceBean>> callback) {
        ApiParams params = new ApiParams(API_DEVICE_LIST_BY_IDS, "1.0");
        // With a session required the request carries the user's sid when one is logged in;
        // without a user it is still sent, just without sid.
        params.setSessionRequire(true);
        params.putPostData("devIds", devIds);
        asyncArrayList(params, DeviceRespBean.class, new ResultListener<ArrayList<DeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DeviceRespBean> result, String apiName) {
                if (callback != null) {
                    // For transport errors the code is NETWORK_ERROR and for unreadable replies
                    // PARSE_ERROR, both set by the base class.
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DeviceRespBean> result, String apiName) {
                TuyaDeviceCacheManager cache = TuyaDeviceCacheManager.getInstance();
                List<DeviceBean> devices = new ArrayList<>();
                if (result != null) {
                    // Adding first and then reading back gives the callback the same bean objects
                    // the cache holds, in reply order; a null result still reports success with an
                    // empty list.
                    cache.addDevList(result);
                    for (DeviceRespBean record : result) {
                        devices.add(cache.getDev(record.getDevId()));
                    }
                }
                if (callback != null) {
                    callback.onSuccess(devices);
                }
            }
        });
    }
}
