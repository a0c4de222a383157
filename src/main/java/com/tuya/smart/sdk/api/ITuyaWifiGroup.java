package com.tuya.smart.sdk.api;

/**
 * The SDK's Wi-Fi group handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaWifiGroup {
}
