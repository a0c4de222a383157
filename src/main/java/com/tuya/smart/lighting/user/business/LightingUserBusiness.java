/*
 * Sends lighting-user requests to the cloud asynchronously. Each method builds ApiParams from an
 * API name and version "1.0", adds post fields or a group id, and passes them with the bean class
 * for the response to the Business base's asyncRequest, which reports to the given listener. Only
 * the permissions request marks a session as required.
 */
package com.tuya.smart.lighting.user.business;

import com.tuya.sdk.user.bean.KeyBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class LightingUserBusiness extends Business {
    private static final String COUNTRY_CODE = "countryCode";

    /**
     * The only request here that calls setSessionRequire(true); the others leave that setting
     * untouched.
     */
    public void getUserPermissions(ResultListener<UserPermissionData> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.permissions", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserPermissionData.class, listener);
    }

    /**
     * The caller sends an already hashed password: LightingUserModel passes the Base64 MD5 of the
     * raw one.
     */
    public void getKeyFromPassword(String md5Password, ResultListener<KeyBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.pwd.check", "1.0");
        apiParams.putPostData("password", md5Password);
        asyncRequest(apiParams, KeyBean.class, listener);
    }

    public void updateCompanyName(String companyName, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.company.update", "1.0");
        apiParams.putPostData("companyName", companyName);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The group id goes on the ApiParams through setGid rather than as a post field.
     */
    public void validateDevicePermission(long gid, ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.validate", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    public void validateProjectPermission(ResultListener<ValidateAlertInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.validate", "1.0");
        asyncRequest(apiParams, ValidateAlertInfoBean.class, listener);
    }

    public void getUserInfo(ResultListener<LightingUserDetailBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.detail", "1.0");
        asyncRequest(apiParams, LightingUserDetailBean.class, listener);
    }

    public void withdrawAccount(String key, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.user.withdraw", "1.0");
        apiParams.putPostData("key", key);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
