package com.tuya.sdk.home;

/**
 * Generic callback: onSuccess gets the result, onError gets an error code and message.
 */
public interface ResultHandler<T> {

    /**
     * Called with the result on success.
     */
    void onSuccess(T result);

    /**
     * Called on failure.
     */
    void onError(String error, String message);
}
