/*
 * Account calls for the lighting user; each result comes back asynchronously through a callback
 * typed by what it carries.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * The lighting user: password key, permissions, company name, device/project permission checks,
 * user info and account withdrawal.
 */
public interface ILightingUser {
    /**
     * The key made from the password arrives as a String.
     */
    void getKeyFromPassword(String pwd, ITuyaResultCallback<String> callback);

    void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> callback);

    void updateCompanyName(String company, ITuyaResultCallback<Boolean> callback);

    /**
     * Checks device permission for gid; the alert flag in the result tells whether to warn instead
     * of going on.
     */
    void validateDevicePermission(long gid, ITuyaResultCallback<ValidateAlertInfoBean> callback);

    void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> callback);

    void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> callback);

    /**
     * The callback is a raw type, so its result is untyped.
     */
    void withdrawAccount(String key, ITuyaResultCallback callback);
}
