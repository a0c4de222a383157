/*
 * Declares the multi-control operations: reading a device's data points and their groups, listing
 * a home's devices for multi-control, finding the group of one data point, saving a group, and
 * enabling or disabling a group by its id. Each result comes back asynchronously through the given
 * callback.
 */
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * Multi-control: devices whose data points are linked so that switching one switches the others.
 */
public interface ITuyaDeviceMultiControl {
    /**
     * multiControlId is the id carried by a MultiControlBean.
     */
    void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);

    void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);

    void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);

    void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback);

    /**
     * Two overloads save the same group, given either as a bean or as text, and both return the
     * saved bean.
     */
    void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback);

    void saveDeviceMultiControl(long homeId, String data, ITuyaResultCallback<MultiControlBean> callback);
}
