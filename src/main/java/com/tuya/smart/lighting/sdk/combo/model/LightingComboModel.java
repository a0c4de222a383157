/*
 * Wraps four asynchronous combo requests made through one LightingComboBusiness and adapts each
 * business listener to the caller's ITuyaResultCallback. On success the bean or Boolean the
 * listener receives is handed over unchanged. On failure the error code and message are read from
 * the BusinessResponse, and the listener's property argument is dropped. A null callback is
 * allowed, and the request's outcome is then discarded. onDestroy tears down the shared business
 * object, and no method here creates a new one.
 */
package com.tuya.smart.lighting.sdk.combo.model;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.combo.business.LightingComboBusiness;

public class LightingComboModel extends BaseModel {

    /**
     * Created together with the model and shared by all four requests. onDestroy acts on this same
     * instance.
     */
    private LightingComboBusiness mComboBusiness = new LightingComboBusiness();

    public LightingComboModel(Context context) {
        super(context);
    }


    public void getComboList(final ITuyaResultCallback<ComboListBean> callback) {
        // On failure, the code and message come from the response object. The other three requests
        // do the same.
        mComboBusiness.getComboList(new Business.ResultListener<ComboListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ComboListBean property, String apiName) {
                // The request is sent even when callback is null. The null check only decides
                // whether anyone is told of the result.
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ComboListBean property, String apiName) {
                if (null != callback) {
                    // The listener's property is forwarded as is. The BusinessResponse is not
                    // consulted on success.
                    callback.onSuccess(property);
                }
            }
        });
    }

    /**
     * The Boolean given to onSuccess is forwarded directly, so a false value reaches the caller
     * through onSuccess, not onError.
     */
    public void saveCombo(String comboJson, final ITuyaResultCallback<Boolean> callback) {
        mComboBusiness.saveCombo(comboJson, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean property, String apiName) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean property, String apiName) {
                if (null != callback) {
                    callback.onSuccess(property);
                }
            }
        });
    }

    public void getComboDetail(final ITuyaResultCallback<ComboInfoBean> callback) {
        // Same adaptation as getComboList, typed to ComboInfoBean.
        mComboBusiness.getComboDetail(new Business.ResultListener<ComboInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ComboInfoBean property, String apiName) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ComboInfoBean property, String apiName) {
                if (null != callback) {
                    callback.onSuccess(property);
                }
            }
        });
    }

    public void getComboStatus(final ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        // Same adaptation, typed to ValidateAlertInfoBean. This is the current purchase status
        // that TuyaLightingCombo documents.
        mComboBusiness.getComboStatus(new Business.ResultListener<ValidateAlertInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ValidateAlertInfoBean property, String apiName) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ValidateAlertInfoBean property, String apiName) {
                if (null != callback) {
                    callback.onSuccess(property);
                }
            }
        });
    }

    /**
     * This replaces BaseModel's onDestroy without calling super. Only the business object's
     * teardown runs here.
     */
    @Override
    public void onDestroy() {
        mComboBusiness.onDestroy();
    }
}
