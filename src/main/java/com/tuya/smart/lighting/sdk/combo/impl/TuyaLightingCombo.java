/*
 * Exposes the lighting combo operations through one lazily created shared instance, and forwards
 * every call unchanged to a single LightingComboModel. Each result arrives later through the
 * callback the caller passes in.
 */
package com.tuya.smart.lighting.sdk.combo.impl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingCombo;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.combo.model.LightingComboModel;
import com.tuya.smart.sdk.TuyaBaseSdk;

public class TuyaLightingCombo implements ILightingCombo {
    private static TuyaLightingCombo mInstance;

    private LightingComboModel mModel;

    /**
     * The method is synchronized so that concurrent first calls create only one instance. That
     * instance, and the model it builds, is reused for every later call.
     */
    public static synchronized TuyaLightingCombo getInstance() {
        if (mInstance == null) {
            mInstance = new TuyaLightingCombo();
        }
        return mInstance;
    }

    /**
     * The application context is read from TuyaBaseSdk when getInstance is first called, not when
     * the class loads.
     */
    private TuyaLightingCombo() {
        mModel = new LightingComboModel(TuyaBaseSdk.getApplication());
    }

    @Override
    public void getComboList(ITuyaResultCallback<ComboListBean> callback) {
        mModel.getComboList(callback);
    }

    @Override
    public void saveCombo(String pkg, ITuyaResultCallback<Boolean> callback) {
        mModel.saveCombo(pkg, callback);
    }

    @Override
    public void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback) {
        mModel.getComboDetail(callback);
    }

    /**
     * 获取当前套餐购买信息
     * @param callback
     */
    @Override
    public void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mModel.getComboStatus(callback);
    }
}
