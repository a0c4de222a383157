/*
 * Carries out the multi-control operations by sending requests through one shared
 * MultiControlBusiness and adapting each Business.ResultListener reply to the caller's callback.
 * Failures pass on the response's error code and message, and successes pass the parsed result
 * unchanged. The three device-based queries first resolve the device's home from the home relation
 * cache, and they end early without a request when that lookup yields -1 or 0. Every listener
 * skips the callback when it is null. onDestroy releases the shared business object.
 */
package com.tuya.sdk.home;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlModelImpl implements ITuyaDeviceMultiControl {
    /**
     * Shared by every request this model makes and released in onDestroy.
     */
    public MultiControlBusiness multiControlApi;

    public MultiControlModelImpl() {
        multiControlApi = new MultiControlBusiness();
    }

    /**
     * Reads the owning home of the device from the relation cache. Callers treat -1 as "home
     * module not exist", 0 as a device that is not found in the home, and any other value as the
     * home id to send.
     */
    private long getHomeId(String devId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeIdByDevId(devId);
    }
    /**
     * The home id comes from the caller, so unlike the device-based queries there is no cache
     * lookup and no early exit. The server's list reaches onSuccess as is.
     */
    @Override
    public void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        multiControlApi.getMultiControlDevices(homeId, new Business.ResultListener<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<MultiControlDevInfoBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Fetches the data point info list of one device, scoped to the home the cache reports for
     * that device.
     */
    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        // Same home checks as queryLinkInfoByDp: no home module (-1) or no cached home (0) ends here
        // with an empty error code, and no request is made.
        long homeId = getHomeId(devId);
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        // Example: a device cached under home 42 produces a request for home 42 with that device
        // id, and the returned list goes to onSuccess unchanged.
        multiControlApi.queryDeviceDpInfo(homeId, devId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Resolves the device's home, then asks for the multi-control links attached to one data point
     * of that device. dpId is passed through with no checks here.
     */
    @Override
    public void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback) {
        long homeId = getHomeId(devId);
        // Errors on these early paths carry an empty code, while server failures below carry the
        // response's own code, so callers can tell the two apart.
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        // The home id sent here is the one just resolved from the cache, not a caller-supplied
        // value.
        multiControlApi.getMultiControlLinks(homeId, devId, dpId, new Business.ResultListener<MultiControlLinkBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlLinkBean multiControlLinkBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlLinkBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Uses the same home resolution as queryLinkInfoByDp, but asks for the multi-control relation
     * of the whole device rather than of one data point.
     */
    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        long homeId = getHomeId(devId);
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        multiControlApi.getDeviceMultiControlRelation(homeId, devId, new Business.ResultListener<DeviceMultiControlRelationBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceMultiControlRelationBean deviceMultiControlRelationBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceMultiControlRelationBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Needs only the multi-control id, so no home lookup happens. The server's Boolean result is
     * forwarded as the success value.
     */
    @Override
    public void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlApi.disableMultiControl(multiControlId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * Mirrors disableMultiControl with the enable request: the same id-only input and the same
     * Boolean pass-through.
     */
    @Override
    public void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        multiControlApi.enableMultiControl(multiControlId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * Both save overloads send the same request and differ only in who builds the JSON payload.
     */
    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback) {
        // fastjson derives the payload's field names from the bean's getters, so renaming a getter
        // changes what is sent.
        multiControlApi.saveMultiControl(homeId, JSON.toJSONString(multiControlBean), new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlBean multiControlBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void saveDeviceMultiControl(long homeId, String data, ITuyaResultCallback<MultiControlBean> callback) {
        // The string goes to the request unchanged, with no parsing or checks in this class.
        multiControlApi.saveMultiControl(homeId, data, new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MultiControlBean multiControlBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MultiControlBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Reached through MultiControlManager.onDestroy.
     */
    public void onDestroy() {
        multiControlApi.onDestroy();

    }
}
