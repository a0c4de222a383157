/*
 * Handles the batch reply to loadHomeData's seven-request home load. A failure goes to the
 * handler, when one is set, as the response's error code and message. A success is parsed by
 * HomeDataParseTask on AsyncTask's default serial executor, away from the callback thread.
 */
package com.tuya.sdk.home;

import android.os.AsyncTask;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class HomeDataCallback implements Business.ResultListener<ArrayList<ApiResponeBean>> {

    public final HomeListBusiness homeBusiness;
    public final ResultHandler handler;
    public final long gid;

    public HomeDataCallback(HomeListBusiness homeBusiness, ResultHandler handler, long gid) {
        this.homeBusiness = homeBusiness;
        this.handler = handler;
        this.gid = gid;
    }

    @Override
    public void onFailure(BusinessResponse response, ArrayList<ApiResponeBean> apiResponeBeans, String apiName) {
        if (handler != null) {
            handler.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse response, ArrayList<ApiResponeBean> listBusinessResponse, String apiName) {
        AsyncTask.execute(new HomeDataParseTask(this, listBusinessResponse));
    }
}
