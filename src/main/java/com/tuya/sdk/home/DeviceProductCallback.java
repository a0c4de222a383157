/*
 * Handles the batch reply to the product base and extension request made for a parsed device list.
 * It carries the bean that already holds those devices, so the next stage adds products to it
 * instead of starting over. Failures go to the handler, when one is set. Successes are parsed by
 * DeviceProductParseTask on AsyncTask's default serial executor.
 */
package com.tuya.sdk.home;

import android.os.AsyncTask;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;

import java.util.ArrayList;

public class DeviceProductCallback implements Business.ResultListener<ArrayList<ApiResponeBean>> {

    public final HomeListBusiness homeBusiness;
    public final ResultHandler handler;
    public final long gid;
    public final DeviceListParams params;
    /**
     * Already filled by parseDeviceList; parseBatchResponses keeps its devices, summaries and
     * paging fields.
     */
    public final TuyaListDataBean bean;

    public DeviceProductCallback(HomeListBusiness homeBusiness, ResultHandler handler, long gid, DeviceListParams params, TuyaListDataBean bean) {
        this.homeBusiness = homeBusiness;
        this.handler = handler;
        this.gid = gid;
        this.params = params;
        this.bean = bean;
    }

    @Override
    public void onFailure(BusinessResponse response, ArrayList<ApiResponeBean> apiResponeBeans, String apiName) {
        if (handler != null) {
            handler.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse response, ArrayList<ApiResponeBean> listBusinessResponse, String apiName) {
        AsyncTask.execute(new DeviceProductParseTask(this, listBusinessResponse));
    }
}
