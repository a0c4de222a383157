/*
 * Builds and sends area-related server requests. Each method makes an ApiParams from an API name
 * and a version string, sets the group id and adds the request fields as post data. It then hands
 * the params to the inherited asyncRequest, which parses one object of the given class, or to
 * asyncArrayList, which parses a list; the result or error reaches the ResultListener. The static
 * builders only return the params or an ApiBean, so other code can send them.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaBusiness extends Business {

	/**
	 * Server API names; each call site pairs one with its own version string, and the same name
	 * can be sent with different versions.
	 */
	public static final String AREA_LIST_API = "tuya.m.cl.area.list";
	public static final String ADD_AREA_API = "tuya.m.cl.area.add";
	public static final String UPDATE_AREA_API = "tuya.m.cl.area.update";
	public static final String DELETE_AREA_API = "tuya.m.cl.area.delete";
	public static final String SINGLE_CONDITION_LIST_API = "tuya.m.cl.area.condition.single.list";
	public static final String ALL_CONDITION_LIST_API = "tuya.m.cl.area.condition.all.list";
	public static final String SETTING_API = "tuya.m.cl.area.setting";
	public static final String COLLECTION_LIST_API = "tuya.m.cl.area.collection.list";
	public static final String GATEWAY_LIST_API = "tuya.m.cl.project.device.gw.list";

	/**
	 * Public and static so callers can build this request without sending it; getAreaList sends it
	 * unchanged.
	 */
	public static ApiParams createAreaListParams(long gid, long areaId) {
		ApiParams params = new ApiParams(AREA_LIST_API, "3.0");
		params.setGid(gid);
		params.putPostData("areaId", areaId);
		return params;
	}

	public void getAreaList(long gid, long areaId, ResultListener<ArrayList<AreaBean>> listener) {
		ApiParams params = createAreaListParams(gid, areaId);
		asyncArrayList(params, AreaBean.class, listener);
	}

	/**
	 *
	 * 获取区域下简单信息的接口
	 */
	public void getSimpleArea(long gid, long areaId, ResultListener<SimpleAreaBean> listener) {
		// Uses the single-condition API at version 3.0 with an areaId, while getSimpleAreaList
		// sends the same API at 1.0 without one and expects a list.
		ApiParams params = new ApiParams(SINGLE_CONDITION_LIST_API, "3.0");
		params.setGid(gid);
		params.putPostData("areaId", areaId);
		asyncRequest(params, SimpleAreaBean.class, listener);
	}

	/**
	 * Only the group id is sent; no area id narrows the request.
	 */
	public void getCollectedAreas(long gid, ResultListener<ArrayList<AreaBean>> listener) {
		ApiParams params = new ApiParams(COLLECTION_LIST_API, "1.0");
		params.setGid(gid);
		asyncArrayList(params, AreaBean.class, listener);
	}


	/**
	 * 添加区域
	 *
	 * @param gid
	 * @param areaName
	 * @param privince
	 * @param parentAreaId
	 */
	public void addArea(long gid, String areaName, String privince, long parentAreaId, final ResultListener<AreaBean> listener) {
		ApiParams params = new ApiParams(ADD_AREA_API, "1.0");
		params.setGid(gid);
		params.putPostData("name", areaName);
		// The privince argument is sent under the key "address", the same key updateArea uses.
		params.putPostData("address", privince);
		params.putPostData("parentAreaId", parentAreaId);
		asyncRequest(params, AreaBean.class, listener);
	}

	public void getSimpleAreaList(long gid, ResultListener<ArrayList<SimpleAreaBean>> listener) {
		ApiParams apiParams = new ApiParams(SINGLE_CONDITION_LIST_API, "1.0");
		apiParams.setGid(gid);
		asyncArrayList(apiParams, SimpleAreaBean.class, listener);
	}

	/**
	 * 获取所有网关接口
	 *
	 * @return
	 */
	public static ApiBean buildDeviceGatewayRequest(long groupId) {
		// Unlike the other requests, the group id travels as a "gid" post field rather than
		// through setGid, and the request is wrapped in an ApiBean instead of being sent.
		ApiParams apiParams = new ApiParams(GATEWAY_LIST_API, "2.0");
		apiParams.setSessionRequire(true);
		apiParams.putPostData("gid", groupId);
		return new ApiBean(apiParams);
	}



	/**
	 * 更新区域
	 *
	 * @param gid
	 * @param areaId
	 * @param name
	 * @param address
	 * @param listener
	 */
	public void updateArea(long gid, long areaId, String name, String address, ResultListener<Boolean> listener) {
		ApiParams params = new ApiParams(UPDATE_AREA_API, "1.0");
		params.setGid(gid);
		params.putPostData("areaId", areaId);
		params.putPostData("name", name);
		params.putPostData("address", address);
		asyncRequest(params, Boolean.class, listener);
	}

	public void deleteArea(long gid, long areaId, ResultListener<Boolean> listener) {
		ApiParams params = new ApiParams(DELETE_AREA_API, "1.0");
		params.setGid(gid);
		params.putPostData("areaId", areaId);
		asyncRequest(params, Boolean.class, listener);
	}

	public void getAreaListInProject(long gid, ResultListener<AreaListInProjectResponse> listener) {
		ApiParams params = createAllAreaConditionParams(gid);
		asyncRequest(params, AreaListInProjectResponse.class, listener);
	}

	public static ApiParams createAllAreaConditionParams(long gid) {
		ApiParams params = new ApiParams(ALL_CONDITION_LIST_API, "3.0");
		params.setGid(gid);
		// One boxed true fills both flags, so the request always asks for unassigned and public
		// areas together.
		Boolean include = true;
		params.putPostData("addUnassignedArea", include);
		params.putPostData("addPublicArea", include);
		return params;
	}

	public void updateAreaSetting(long gid, long areaId, int collectStatus, int quickSwitchStatus, ResultListener<Boolean> listener) {
		ApiParams params = new ApiParams(SETTING_API, "1.0");
		params.setGid(gid);
		params.putPostData("areaId", areaId);
		// The parameter collectStatus is sent under the key "collectionStatus"; both status ints
		// are passed through without range checks.
		params.putPostData("collectionStatus", collectStatus);
		params.putPostData("quickSwitchStatus", quickSwitchStatus);
		asyncRequest(params, Boolean.class, listener);
	}

	public void saveDeviceRoom(long gid, long areaId, List<String> devIds, ResultListener<Boolean> listener) {
		// The API name is written inline here rather than kept as a constant, and the whole list
		// of device ids goes out as one post field beside the area id.
		ApiParams params = new ApiParams("tuya.m.cl.device.room.save", "1.0");
		params.setSessionRequire(true);
		params.putPostData("devIds", devIds);
		params.putPostData("areaId", areaId);
		params.setGid(gid);
		asyncRequest(params, Boolean.class, listener);
	}

}
