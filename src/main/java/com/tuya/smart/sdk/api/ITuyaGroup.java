package com.tuya.smart.sdk.api;

/**
 * The SDK's group instance handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaGroup {
}
