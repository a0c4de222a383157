/*
 * A setter-based bean for one sub-reply; an absent "success" stays false and an absent "t" stays
 * 0, and result is left as text for the caller to parse further.
 */
package com.tuya.smart.android.network.bean;

/**
 * One sub-reply of tuya.m.api.batch.invoke. result holds the sub-call's result as JSON text.
 */
public class ApiResponeBean {
    private String a;
    private boolean success;
    private String result;
    private String errorCode;
    private String errorMsg;
    private long t;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    /** The same API name as getA(). */
    public String getApi() {
        return a;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
