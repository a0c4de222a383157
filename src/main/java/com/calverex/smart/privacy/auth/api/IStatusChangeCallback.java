/*
 * Callback that signals success with no data, or failure with code and message strings.
 */
package com.calverex.smart.privacy.auth.api;

public interface IStatusChangeCallback {
    void onSuccess();

    void onError(String code, String error);
}
