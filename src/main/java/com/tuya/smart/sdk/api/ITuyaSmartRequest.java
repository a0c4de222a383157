package com.tuya.smart.sdk.api;

/**
 * The SDK's plain request handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaSmartRequest {
}
