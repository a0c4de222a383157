package com.tuya.smart.sdk.api;

/**
 * The SDK's gateway handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaGateway {
}
