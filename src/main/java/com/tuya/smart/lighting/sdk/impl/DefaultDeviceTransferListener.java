package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

/**
 * Listener of a device transfer chain: the summary once the last step is done, or the error that
 * stopped it. Does nothing unless overridden.
 */
public class DefaultDeviceTransferListener {
    public void onSuccess(TransferResultSummary summary) {
    }

    public void onError(String code, String msg) {
    }
}
