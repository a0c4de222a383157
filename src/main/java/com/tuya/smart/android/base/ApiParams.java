/*
 * Mutable description of one request, filled by AccountBusiness.params() and exposed through
 * getters. Only the name and the version are fixed at construction.
 */
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One cloud call: API name, version, project (gid), post data and whether the session goes with it.
 */
public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private long gid;
    /**
     * Defaults to true, so a call needs the session unless its builder switches it off.
     */
    private boolean sessionRequire = true;
    private final Map<String, Object> postData = new HashMap<>();

    public ApiParams(String apiName, String version) {
        this.apiName = apiName;
        this.apiVersion = version;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /** 0 = no project scope. */
    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    /**
     * The post data is a HashMap: a repeated key replaces the earlier value, and getPostData
     * returns this live map.
     */
    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
