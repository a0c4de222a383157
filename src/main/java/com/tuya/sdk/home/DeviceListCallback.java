/*
 * Handles the batch reply to loadDeviceList's area summary and device list request. Failures reach
 * the handler, when one is set, as the response's error code and message. Successes go to
 * DeviceListParseTask, which reads the fields kept here.
 */
package com.tuya.sdk.home;

import android.os.AsyncTask;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;

import java.util.ArrayList;

public class DeviceListCallback implements Business.ResultListener<ArrayList<ApiResponeBean>> {

    public final HomeListBusiness homeBusiness;
    public final ResultHandler handler;
    public final long gid;
    public final DeviceListParams params;

    public DeviceListCallback(HomeListBusiness homeBusiness, ResultHandler handler, long gid, DeviceListParams params) {
        this.homeBusiness = homeBusiness;
        this.handler = handler;
        this.gid = gid;
        this.params = params;
    }

    @Override
    public void onFailure(BusinessResponse response, ArrayList<ApiResponeBean> apiResponeBeans, String apiName) {
        if (handler != null) {
            handler.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse response, ArrayList<ApiResponeBean> listBusinessResponse, String apiName) {
        // The static AsyncTask.execute queues the task on AsyncTask's default serial executor, so
        // parsing happens off the thread that delivers this callback.
        AsyncTask.execute(new DeviceListParseTask(this, listBusinessResponse));
    }
}
