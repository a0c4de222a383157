package com.tuya.smart.dynamic.resource.configuration;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * The configuration center's requests; the result reaches the listener asynchronously.
 */
public class ConfigCenterBusiness extends Business {

    /** The string table ("languageBucket": entry name -> value) of a language key, or null when the cloud holds none. */
    public void getLanguageBucket(String language, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.config.language.bucket", "1.0");
        // The tables are the same for every user: no session goes with the request.
        apiParams.setSessionRequire(false);
        apiParams.putPostData("lang", language);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
