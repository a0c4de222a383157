/*
 * Carries a batch reply, and the listener that asked for it, onto a worker thread. There run
 * passes both to HomeBatchBusiness.dispatchBatchResponses, together with the listener's business,
 * home id and callback.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.network.bean.ApiResponeBean;

import java.util.ArrayList;

/**
 * Parses a project refresh batch reply on a background thread.
 */
public class BatchResponseTask implements Runnable {

    public final BatchResultListener listener;
    public final ArrayList<ApiResponeBean> result;

    public BatchResponseTask(BatchResultListener listener, ArrayList<ApiResponeBean> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        HomeBatchBusiness.dispatchBatchResponses(listener.business, listener.homeId, result, listener.callback);
    }
}
