/*
 * Builds and sends single requests for managing projects: listing, creating and updating in
 * several API versions, deleting, sorting locations and binding devices to a user group. Each
 * method fills an ApiParams with the API name, version and post fields, then hands it to the
 * inherited async request, which reports to the given listener. The versions differ in which
 * fields they send and which fields they skip when empty or zero.
 */
package com.tuya.sdk.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectBusiness extends Business {
    public static final String API_PROJECT_LIST = "tuya.m.cl.project.list";
    public static final String API_PROJECT_ADD = "tuya.m.cl.project.add";
    public static final String API_PROJECT_UPDATE = "tuya.m.cl.project.update";
    public static final String API_PROJECT_DELETE = "tuya.m.cl.project.delete";
    public static final String API_USER_GROUP_BIND = "tuya.m.devs.user.group.bind";
    public static final String API_LOCATION_SORT = "tuya.m.location.sort";

    /**
     * Version 2.0 of the list call, sent without a gid or a session flag; results are parsed as a
     * list of HomeBean.
     */
    public void queryProjectList(ResultListener<ArrayList<HomeBean>> listener) {
        ApiParams apiParams = new ApiParams(API_PROJECT_LIST, "2.0");
        this.asyncArrayList(apiParams, HomeBean.class, listener);
    }

    /**
     * add project
     *
     * @param homeBean 实体类
     * @param listener 回调
     */
    public void addProject(HomeBean homeBean,
                           List<String> rooms,
                           ResultListener<HomeBean> listener) {
        ApiParams apiParams = new ApiParams(API_PROJECT_ADD, "1.0");
        apiParams.putPostData("name", homeBean.getName());
        // Coordinates equal to 0 are treated as unset and left out, so a home placed exactly at
        // latitude 0 sends no lat.
        if (0 != homeBean.getLat()) {
            apiParams.putPostData("lat", homeBean.getLat());
        }
        if (0 != homeBean.getLon()) {
            apiParams.putPostData("lon", homeBean.getLon());
        }
        // Room names are sent as given; unlike geoName, they get no emptiness check.
        apiParams.putPostData("rooms", rooms);
        if (!TextUtils.isEmpty(homeBean.getGeoName())) {
            apiParams.putPostData("geoName",homeBean.getGeoName());
        }
        asyncRequest(apiParams, HomeBean.class, listener);
    }

    /**
     * add project
     *
     * @param homeBean 实体类
     * @param listener 回调
     */
    public void addProjectWithLeader(HomeBean homeBean,
                                     int source,
                                     String leaderName,
                                     String leaderMobile,
                                     SimpleAreaBean simpleAreaBean,
                                     ResultListener<HomeBean> listener) {
        ApiParams apiParams = new ApiParams(API_PROJECT_ADD, "1.0");
        apiParams.putPostData("name", homeBean.getName());
        if (0 != homeBean.getLat()) {
            apiParams.putPostData("lat", homeBean.getLat());
        }
        if (0 != homeBean.getLon()) {
            apiParams.putPostData("lon", homeBean.getLon());
        }
        if (!TextUtils.isEmpty(homeBean.getGeoName())) {
            apiParams.putPostData("geoName", homeBean.getGeoName());
        }
        // Detail and the leader fields are sent without any emptiness check, unlike geoName above.
        apiParams.putPostData("detail", homeBean.getDetail());
        apiParams.putPostData("leaderName", leaderName);
        apiParams.putPostData("leaderMobile", leaderMobile);
        // The caller-supplied source goes with the request; compare addProjectWithType, which
        // always sends 1.
        apiParams.putPostData("source", source);
        if (simpleAreaBean != null) {
            // The area bean is converted with fastjson's JSON.toJSON into a JSON structure before
            // being added. It is omitted entirely when null.
            apiParams.putPostData("areas", JSON.toJSON(simpleAreaBean));
        }
        asyncRequest(apiParams, HomeBean.class, listener);
    }


    /**
     * add project with leader source
     *
     * @param homeBean 实体类
     * @param listener 回调
     */
    public void addProjectWithSource(HomeBean homeBean,
                                     int source,
                                     ResultListener<HomeBean> listener) {
        // Version 2.0 takes the leader name and mobile from the bean itself and sends no location
        // fields.
        ApiParams apiParams = new ApiParams(API_PROJECT_ADD, "2.0");
        apiParams.putPostData("name", homeBean.getName());
        apiParams.putPostData("detail", homeBean.getDetail());
        apiParams.putPostData("leaderName", homeBean.getLeaderName());
        apiParams.putPostData("leaderMobile", homeBean.getLeaderMobile());
        apiParams.putPostData("source", source);
        asyncRequest(apiParams, HomeBean.class, listener);
    }

    /**
     * add project with region type
     *
     * @param homeBean 实体类
     * @param listener 回调
     */
    public void addProjectWithType(HomeBean homeBean,
                                   ResultListener<HomeBean> listener) {
        // Version 3.0 identifies the place by regionLocationId and projectType instead of
        // coordinates, and source is fixed at 1.
        ApiParams apiParams = new ApiParams(API_PROJECT_ADD, "3.0");
        apiParams.putPostData("name", homeBean.getName());
        apiParams.putPostData("regionLocationId", homeBean.getRegionLocationId());
        apiParams.putPostData("projectType", homeBean.getProjectType());
        apiParams.putPostData("detail", homeBean.getDetail());
        apiParams.putPostData("leaderName", homeBean.getLeaderName());
        apiParams.putPostData("leaderMobile", homeBean.getLeaderMobile());
        apiParams.putPostData("source", 1);
        asyncRequest(apiParams, HomeBean.class, listener);
    }

    /**
     * update home geo info ,include lat or lon
     */
    public void updateProjectGeo(long gid, String name, double lon, double lat, String geoName, ResultListener<Boolean> listener) {
        // Delegates with empty detail and leader strings. The leader fields are then skipped by
        // the isEmpty checks, but detail is still sent as an empty string.
        updateProjectDetail(gid, name, lon, lat, geoName, "", "", "", listener);
    }


    /**
     * update home detail
     */
    public void updateProjectDetail(long gid, String name, double lon, double lat, String geoName, String detail, String leaderName,
                                    String leaderMobile, ResultListener<Boolean> listener) {
        // Version 1.0 update; the gid is set both on the request and as a post field.
        ApiParams apiParams = new ApiParams(API_PROJECT_UPDATE, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", name);
        // A zero lat or lon is omitted, so the field is not sent at all rather than being set to
        // 0.
        if (0 != lat) {
            apiParams.putPostData("lat", lat);
        }
        if (0 != lon) {
            apiParams.putPostData("lon", lon);
        }
        // geoName and detail are posted whatever their value, including null or empty.
        apiParams.putPostData("geoName", geoName);
        apiParams.putPostData("detail", detail);

        // Empty leader values are omitted rather than sent as blanks.
        if (!TextUtils.isEmpty(leaderName)) {
            apiParams.putPostData("leaderName", leaderName);
        }
        if (!TextUtils.isEmpty(leaderMobile)) {
            apiParams.putPostData("leaderMobile", leaderMobile);
        }
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * update home detail, leader info
     */
    public void updateProjectLeader(long gid, String name, String detail, String leaderName,
                                    String leaderMobile, ResultListener<Boolean> listener) {
        // Version 2.0 changes the name, the detail and, when non-empty, the leader data, and sends
        // no location fields.
        ApiParams apiParams = new ApiParams(API_PROJECT_UPDATE, "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", name);
        apiParams.putPostData("detail", detail);
        if (!TextUtils.isEmpty(leaderName)) {
            apiParams.putPostData("leaderName", leaderName);
        }
        if (!TextUtils.isEmpty(leaderMobile)) {
            apiParams.putPostData("leaderMobile", leaderMobile);
        }
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * update region and other info
     */
    public void updateProjectRegion(long gid, String name, String regionLocationId, String detail, String leaderName,
                                    String leaderMobile, ResultListener<Boolean> listener) {
        // Version 3.0 sends detail, region and leader fields only when they are non-empty; name is
        // always sent.
        ApiParams apiParams = new ApiParams(API_PROJECT_UPDATE, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", name);
        if (!TextUtils.isEmpty(detail)) {
            apiParams.putPostData("detail", detail);
        }
        if (!TextUtils.isEmpty(regionLocationId)) {
            apiParams.putPostData("regionLocationId", regionLocationId);
        }

        if (!TextUtils.isEmpty(leaderName)) {
            apiParams.putPostData("leaderName", leaderName);
        }
        if (!TextUtils.isEmpty(leaderMobile)) {
            apiParams.putPostData("leaderMobile", leaderMobile);
        }
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * update project room name and info
     */
    public void updateProjectRooms(long gid, String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, ResultListener<Boolean> listener) {
        // Uses the same version 1.0 update as updateProjectDetail, but sends rooms and an options
        // field instead of detail and leader data.
        ApiParams apiParams = new ApiParams(API_PROJECT_UPDATE, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", name);
        if (0 != lat) {
            apiParams.putPostData("lat", lat);
        }
        if (0 != lon) {
            apiParams.putPostData("lon", lon);
        }
        apiParams.putPostData("geoName", geoName);
        apiParams.putPostData("rooms", rooms);
        // Options travel as a JSON string, for example {"overWriteRoom":true}, not as a nested
        // object.
        JSONObject optionObj = new JSONObject();
        optionObj.put("overWriteRoom", overWriteRoom);
        apiParams.putPostData("options", optionObj.toJSONString());
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


    /**
     * delect project
     */
    public void deleteProject(long gid, String pid, ResultListener<Boolean> listener) {
        // The pid argument is posted under the key field alongside the gid.
        ApiParams apiParams = new ApiParams(API_PROJECT_DELETE, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("key", pid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Sends the ordered list of location ids as ids, without a gid or a session flag.
     */
    public void sortLocations(List<Long> locations, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_LOCATION_SORT, "1.0");
        apiParams.putPostData("ids", locations);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Posts the device ids as devList together with the target groupId, without a gid or a session
     * flag.
     */
    public void bindUserGroup(long groupId, List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_GROUP_BIND, "1.0");
        apiParams.putPostData("devList", devIds);
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
