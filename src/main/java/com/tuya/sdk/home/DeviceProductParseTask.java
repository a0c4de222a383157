/*
 * Final stage of the device list flow: merges the product replies into the bean carried by the
 * callback and reports the result through the callback's handler.
 */
package com.tuya.sdk.home;

import java.util.ArrayList;

public class DeviceProductParseTask implements Runnable {

    public final DeviceProductCallback callback;
    public final ArrayList responses;

    public DeviceProductParseTask(DeviceProductCallback callback, ArrayList responses) {
        this.callback = callback;
        this.responses = responses;
    }

    @Override
    public void run() {
        HomeListBusiness.dispatchBatchParse(callback.homeBusiness, callback.gid, callback.params.getAreaId(), responses, callback.bean, false, callback.handler);
    }
}
