/*
 * Lists, picks, reads and checks the account's service plan (combo); every call answers
 * asynchronously through its callback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public interface ILightingCombo {
    void getComboList(ITuyaResultCallback<ComboListBean> callback);

    /**
     * pkg is passed on as given, and the result comes back as a Boolean through the callback.
     */
    void saveCombo(String pkg, ITuyaResultCallback<Boolean> callback);

    void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback);

    void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback);
}
