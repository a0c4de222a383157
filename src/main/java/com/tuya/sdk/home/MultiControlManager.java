/*
 * Process-wide entry point for the multi-control API. It is a lazily created singleton that
 * forwards every interface call unchanged to one MultiControlModelImpl, which sends the network
 * requests and answers through the caller's callback. Callers obtain it with getInstance and call
 * onDestroy to release the model's network resources.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlManager implements ITuyaDeviceMultiControl {
    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference to a manager whose constructor has not finished.
     */
    public volatile static MultiControlManager instance;
  public MultiControlModelImpl impl;

  /**
   * The constructor is public, so callers can still build extra managers, each with its own model;
   * getInstance itself builds only one.
   */
  public MultiControlManager() {
    impl = new MultiControlModelImpl();
  }

    public static MultiControlManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (MultiControlManager.class) {
                if (instance == null) {
                    instance = new MultiControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the model's resources are released; the static instance is not cleared here.
     */
    public void onDestroy() {
        impl.onDestroy();
    }

    @Override
    public void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        impl.disableMultiControl(multiControlId, callback);
    }

    @Override
    public void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        impl.enableMultiControl(multiControlId, callback);

    }

    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        impl.getDeviceDpInfoList(devId, callback);

    }

    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        impl.getDeviceDpLinkRelation(devId, callback);

    }

    @Override
    public void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        impl.getMultiControlDeviceList(homeId, callback);

    }

    @Override
    public void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback) {
        impl.queryLinkInfoByDp(devId, dpId, callback);

    }

    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback) {
        impl.saveDeviceMultiControl(homeId, multiControlBean, callback);

    }

    /**
     * Takes an already serialized payload; the bean overload serializes to JSON first, and both
     * end in the same save request.
     */
    @Override
    public void saveDeviceMultiControl(long homeId, String data, ITuyaResultCallback<MultiControlBean> callback) {
        impl.saveDeviceMultiControl(homeId, data, callback);
    }


}
