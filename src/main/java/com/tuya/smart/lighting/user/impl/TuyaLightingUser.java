/*
 * Gives the ILightingUser interface through one lazily created instance. Every call is forwarded
 * unchanged to a single LightingUserModel, which does the request handling and cache updates.
 */
package com.tuya.smart.lighting.user.impl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.user.model.LightingUserModel;
import com.tuya.smart.sdk.TuyaBaseSdk;

public class TuyaLightingUser implements ILightingUser {
    private static TuyaLightingUser mInstance;
    private final LightingUserModel mModel;

    /**
     * Synchronized so that concurrent first callers still create only one instance.
     */
    public synchronized static TuyaLightingUser getInstance() {
        if (mInstance == null) {
            mInstance = new TuyaLightingUser();
        }
        return mInstance;
    }

    /**
     * The model is built with the application object from TuyaBaseSdk at the first getInstance
     * call, so that object is fixed for the life of the singleton.
     */
    private TuyaLightingUser() {
        mModel = new LightingUserModel(TuyaBaseSdk.getApplication());
    }

    @Override
    public void getKeyFromPassword(String pwd, ITuyaResultCallback<String> callback) {
        mModel.getKeyFromPassword(pwd, callback);
    }

    @Override
    public void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> callback) {
        mModel.getUserPermissions(callback);
    }

    @Override
    public void updateCompanyName(String company, ITuyaResultCallback<Boolean> callback) {
        mModel.updateCompanyName(company, callback);
    }

    @Override
    public void validateDevicePermission(long gid, ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mModel.validateDevicePermission(gid, callback);
    }

    @Override
    public void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mModel.validateProjectPermission(callback);
    }

    @Override
    public void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> callback) {
        mModel.getUserInfo(callback);
    }

    /**
     * The raw callback type lets the model pass the server's Boolean result through unchecked.
     */
    @Override
    public void withdrawAccount(String key, ITuyaResultCallback callback) {
        mModel.withdrawAccount(key, callback);
    }
}
