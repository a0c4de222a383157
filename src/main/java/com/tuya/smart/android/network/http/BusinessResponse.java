/*
 * An immutable record set once in the constructor. Business fills it so that transport failures
 * carry NETWORK_ERROR, no result and t of 0, parse failures carry PARSE_ERROR, and successes have
 * null errorCode and errorMsg.
 */
package com.tuya.smart.android.network.http;

/**
 * What came back for one call: success flag, error code and message, the result as JSON text, server time.
 */
public class BusinessResponse {
    private final boolean success;
    private final String errorCode;
    private final String errorMsg;
    private final String result;
    private final long t;
    /**
     * Lets one listener shared by several calls tell which call a response belongs to.
     */
    private final String apiName;

    public BusinessResponse(boolean success, String errorCode, String errorMsg, String result, long t, String apiName) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.result = result;
        this.t = t;
        this.apiName = apiName;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }

    public long getT() {
        return t;
    }

    public String getApiName() {
        return apiName;
    }
}
