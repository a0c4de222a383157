/*
 * Receives the per-type device counts of an area, or an error code and message.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;

import java.util.List;

public interface ITuyaAreaDeviceSummaryCallback {
    void onSuccess(List<AreaDeviceSummaryBean> summaryBeans);

    void onError(String errorCode, String errorMsg);
}
