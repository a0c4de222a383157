/*
 * Writes a step's params and input data to the info log under one tag, each serialized to JSON
 * with fastjson.
 */
package com.tuya.smart.lighting.sdk.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;

/**
 * Logs what the lighting SDK steps are given.
 */
public final class LightingLoggerHelper {
    private static final String TAG = "LightingSdk";

    private LightingLoggerHelper() {
    }

    /**
     * Both arguments are serialized to JSON on every call, before L.i receives the text.
     */
    public static void input(Object params, Object input) {
        L.i(TAG, "input params:" + JSON.toJSONString(params) + " data:" + JSON.toJSONString(input));
    }
}
