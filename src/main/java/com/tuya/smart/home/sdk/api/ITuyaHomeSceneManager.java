package com.tuya.smart.home.sdk.api;

/**
 * The SDK's scene manager, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaHomeSceneManager {
}
