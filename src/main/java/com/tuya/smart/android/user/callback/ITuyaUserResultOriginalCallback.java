package com.tuya.smart.android.user.callback;

/**
 * Like ITuyaUserResultCallback, plus the reply's raw result (JSON text).
 */
public interface ITuyaUserResultOriginalCallback<T> {
    void onSuccess(T result, String originalResult);

    void onError(String code, String error);
}
