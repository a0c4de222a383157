/*
 * Wraps the multi-control linkage endpoints. Each method builds an ApiParams with a fixed API name
 * and version and attaches ids as post data. It sends them with the inherited asyncRequest for a
 * single parsed bean or asyncArrayList for a list, reporting to the ResultListener. Most calls
 * mark the request as needing a session.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * 
 * 多键联控接口
 * 
 */
public class MultiControlBusiness extends Business {

	public static final String TAG = "MultiControlBusiness";

	/**
	 * 获取某个开关的所有联控
	 */
	public void getMultiControlLinks(long groupId, String sourceDevId, String sourceDpId, ResultListener<MultiControlLinkBean> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.list", "1.0");
		apiParams.putPostData("devId", sourceDevId);
		// The dp id arrives as a string but is sent as an int; a non-numeric value throws
		// NumberFormatException here, before any request is made.
		apiParams.putPostData("dpId", Integer.parseInt(sourceDpId));
		apiParams.setGid(groupId);
		asyncRequest(apiParams, MultiControlLinkBean.class, listener);
	}

	/**
	 * 获取联控设备dpId
	 * 
	 * @param sourceDevId
	 * @param listener
	 */
	public void getDeviceMultiControlRelation(long groupId, String sourceDevId, ResultListener<DeviceMultiControlRelationBean> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.device.multi.datapoint", "1.0");
		apiParams.setSessionRequire(true);
		apiParams.putPostData("devId", sourceDevId);
		apiParams.setGid(groupId);
		asyncRequest(apiParams, DeviceMultiControlRelationBean.class, listener);
	}

	/**
	 * 获取用户添加过多键联控设备的列表
	 * 
	 * @param groupId
	 * @param listener
	 */
	public void getMultiControlDevices(long groupId, ResultListener<ArrayList<MultiControlDevInfoBean>> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.list", "3.0");
		apiParams.setSessionRequire(true);
		// The group id is sent twice, as a "gid" post field and through setGid, and sourceType is
		// fixed to "multiControlGroup".
		apiParams.putPostData("gid", groupId);
		apiParams.putPostData("sourceType", "multiControlGroup");
		apiParams.setGid(groupId);
		asyncArrayList(apiParams, MultiControlDevInfoBean.class, listener);
	}

	/**
	 * 禁用自动化
	 * 
	 * @param multiControlId
	 * @param listener
	 */
	public void disableMultiControl(long multiControlId, ResultListener<Boolean> listener) {
		// Only the multi-control id identifies the target; no group id is set. enableMultiControl
		// below differs only in its API name.
		ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.disable", "1.0");
		apiParams.setSessionRequire(true);
		apiParams.putPostData("multiControlId", multiControlId);
		asyncRequest(apiParams, Boolean.class, listener);
	}

	/**
	 * 启用自动化
	 * 
	 * @param multiControlId
	 * @param listener
	 */
	public void enableMultiControl(long multiControlId, ResultListener<Boolean> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.enable", "1.0");
		apiParams.setSessionRequire(true);
		apiParams.putPostData("multiControlId", multiControlId);
		asyncRequest(apiParams, Boolean.class, listener);
	}

	/**
	 * 保存联控组
	 */
	public void saveMultiControl(long gid, String groupExpr, ResultListener<MultiControlBean> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.save", "1.0");
		apiParams.setSessionRequire(true);
		// groupExpr is passed through exactly as the caller built it; nothing here parses or
		// checks it.
		apiParams.putPostData("groupExpr", groupExpr);
		apiParams.setGid(gid);
		asyncRequest(apiParams,MultiControlBean.class, listener);
	}

	public void queryDeviceDpInfo(long groupId, String devId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
		ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.query.i18n", "1.0");
		apiParams.putPostData("devId", devId);
		apiParams.setGid(groupId);
		// The session flag is set after the other fields; the order has no effect, since nothing
		// is sent until asyncArrayList runs.
		apiParams.setSessionRequire(true);
		asyncArrayList(apiParams,DeviceDpInfoBean.class, listener);
	}
}
