/*
 * Copies name, version, gid and postData out of ApiParams once at construction; later changes to
 * the params' name, version or gid do not reach it.
 */
package com.tuya.smart.android.network.bean;

import com.tuya.smart.android.base.ApiParams;

import java.util.Map;

/**
 * One sub-call of tuya.m.api.batch.invoke; fastjson writes it as {"a","v","postData"(,"gid")}.
 */
public class ApiBean {
    private final String a;
    private final String v;
    private final Long gid;
    private final Map<String, Object> postData;

    public ApiBean(ApiParams params) {
        a = params.getApiName();
        v = params.getApiVersion();
        // A gid of 0 becomes null so fastjson leaves the key out, the same way Business omits a
        // zero gid.
        gid = params.getGid() != 0 ? params.getGid() : null;
        postData = params.getPostData();
    }

    public String getA() {
        return a;
    }

    public String getV() {
        return v;
    }

    public Long getGid() {
        return gid;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
