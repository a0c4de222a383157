package com.tuya.smart.home.sdk.api;

/**
 * The SDK's scene instance, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaHomeScene {
}
