/*
 * Callback that reports either a status with an expiry flag, or an error code and message.
 */
package com.calverex.smart.privacy.auth.api;

public interface IAuthorizationStatusCheckCallback {
    void onCheckResult(boolean status, boolean isExpired);

    void onError(String code, String error);
}
