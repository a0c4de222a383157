/*
 * Second stage of the device list flow: parses the batch into a fresh TuyaListDataBean, then
 * requests products for the parsed devices.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.home.bean.TuyaListDataBean;

import java.util.ArrayList;

public class DeviceListParseTask implements Runnable {

    public final DeviceListCallback callback;
    public final ArrayList responses;

    public DeviceListParseTask(DeviceListCallback callback, ArrayList responses) {
        this.callback = callback;
        this.responses = responses;
    }

    @Override
    public void run() {
        TuyaListDataBean result = new TuyaListDataBean();
        // Must run first, because the next call reads the parsed devices to collect their product
        // ids.
        HomeListBusiness.dispatchParseDeviceList(callback.homeBusiness, result, responses);
        HomeListBusiness.dispatchLoadProducts(callback.homeBusiness, callback.gid, result, callback.params, callback.handler);
    }
}
