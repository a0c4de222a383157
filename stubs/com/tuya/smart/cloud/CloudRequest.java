// Stand-in for the cloud server (not the real cloud): one call as the handlers see it.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSONObject;

public final class CloudRequest {
    private final String api;
    private final String version;
    private final Long gid;
    private final String sid;
    private final JSONObject postData;
    private final CloudStore store;

    CloudRequest(String api, String version, Long gid, String sid, JSONObject postData, CloudStore store) {
        this.api = api;
        this.version = version;
        this.gid = gid;
        this.sid = sid;
        this.postData = postData != null ? postData : new JSONObject();
        this.store = store;
    }

    public String api() {
        return api;
    }

    public String version() {
        return version;
    }

    /** The call's gid, else (as some callers post it) postData's "gid"; null when neither. */
    public Long gid() {
        return gid != null ? gid : postData.getLong("gid");
    }

    public String sid() {
        return sid;
    }

    public JSONObject postData() {
        return postData;
    }

    public CloudStore store() {
        return store;
    }

    /** The user of the session sent, or CloudError USER_SESSION_INVALID. */
    public JSONObject user() throws CloudError {
        JSONObject user = store.sessionUser(sid);
        if (user == null) {
            throw new CloudError("USER_SESSION_INVALID", "session invalid, please log in");
        }
        return user;
    }
}
