package com.tuya.smart.sdk.api;

/**
 * The SDK's Zigbee group handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaZigbeeGroup {
}
