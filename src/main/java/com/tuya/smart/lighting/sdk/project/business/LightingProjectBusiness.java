/*
 * Builds the two project configuration requests. Each uses version 1.0 and requires a session, and
 * each has Business parse the answer as a JSON array of the given bean type through
 * asyncArrayList, which delivers an ArrayList to the listener.
 */
package com.tuya.smart.lighting.sdk.project.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;

import java.util.ArrayList;

/**
 * Project configuration requests: the kinds of project that can be made and a project's area levels.
 */
public class LightingProjectBusiness extends Business {
    public static final String API_PROJECT_CONFIG_LIST = "tuya.m.cl.project.config.list";
    public static final String API_PROJECT_AREA_CONFIG = "tuya.m.cl.project.area.config";

    public void getProjectConfigList(ResultListener<ArrayList<LightingProjectConfigsBean>> listener) {
        ApiParams params = new ApiParams(API_PROJECT_CONFIG_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, LightingProjectConfigsBean.class, listener);
    }

    public void getAreaConfig(long gid, ResultListener<ArrayList<AreaConfig>> listener) {
        ApiParams params = new ApiParams(API_PROJECT_AREA_CONFIG, "1.0");
        // The area configuration belongs to one project, so that project's gid is set on the
        // request; the config list request carries no gid.
        params.setGid(gid);
        params.setSessionRequire(true);
        asyncArrayList(params, AreaConfig.class, listener);
    }
}
