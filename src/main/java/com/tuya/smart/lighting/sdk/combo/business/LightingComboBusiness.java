/*
 * Sends the combo requests of the signed-in user. Each public method builds its parameters through
 * params, which sets version 1.0 and requires a session, and then passes the result bean type and
 * the caller's listener to Business.asyncRequest. Only saveCombo adds request data, and it puts
 * the caller's JSON string into the post field combo.
 */
package com.tuya.smart.lighting.sdk.combo.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * Combo (service plan) requests of the logged-in user.
 */
public class LightingComboBusiness extends Business {
    public static final String API_COMBO_LIST = "tuya.m.cl.combo.list";
    public static final String API_COMBO_SAVE = "tuya.m.cl.combo.save";
    public static final String API_COMBO_DETAIL = "tuya.m.cl.combo.detail";
    public static final String API_COMBO_STATUS = "tuya.m.cl.combo.status";

    public void getComboList(ResultListener<ComboListBean> listener) {
        asyncRequest(params(API_COMBO_LIST), ComboListBean.class, listener);
    }

    /**
     * comboJson: the chosen plan as JSON, e.g. {"comboId":"..."}.
     */
    public void saveCombo(String comboJson, ResultListener<Boolean> listener) {
        ApiParams params = params(API_COMBO_SAVE);
        // The JSON goes out as the string given and is not parsed or checked here.
        params.putPostData("combo", comboJson);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getComboDetail(ResultListener<ComboInfoBean> listener) {
        asyncRequest(params(API_COMBO_DETAIL), ComboInfoBean.class, listener);
    }

    public void getComboStatus(ResultListener<ValidateAlertInfoBean> listener) {
        asyncRequest(params(API_COMBO_STATUS), ValidateAlertInfoBean.class, listener);
    }

    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        // Every combo request shares this setup, so none of them is sent without a session.
        params.setSessionRequire(true);
        return params;
    }
}
