/*
 * Callback with two outcomes: a result carrying a boolean status and the authorization bean, or an
 * error carrying code and message strings.
 */
package com.calverex.smart.privacy.auth.api;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

/**
 * 授权状态回调
 *
 */
public interface IAuthorizationStatusCallback {

    /**
     * @param status     授权状态
     * @param statusBean 当次授权信息
     */
    void onAuthorizationResult(boolean status, PrivacyAuthorizationBean statusBean);

    void onError(String code, String error);

}
