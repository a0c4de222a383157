package com.tuya.smart.home.sdk.api;

/**
 * The SDK's device activator, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaDeviceActivator {
}
