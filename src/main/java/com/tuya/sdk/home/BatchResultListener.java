/*
 * Receives the outcome of a batched request for one home. Failures go straight to the optional
 * ResultHandler as an error code and message. Successful response lists are passed on for
 * processing off the calling thread.
 */
package com.tuya.sdk.home;

import android.os.AsyncTask;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

public class BatchResultListener implements Business.ResultListener<ArrayList<ApiResponeBean>> {

    public final HomeBatchBusiness business;
    public final ResultHandler callback;
    public final long homeId;

    public BatchResultListener( HomeBatchBusiness business , ResultHandler callback, long homeId) {
        this.business = business;
        this.callback = callback;
        this.homeId = homeId;
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, ArrayList<ApiResponeBean> result, String apiName) {
        if (null != callback) {callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());}
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, final ArrayList<ApiResponeBean> result, String apiName) {
        // AsyncTask.execute runs the task on AsyncTask's shared serial executor, so parsing does
        // not block the thread that delivered the response. The task receives this listener, whose
        // fields carry the business, callback and home id.
        AsyncTask.execute(new BatchResponseTask(this, result));
    }
}
