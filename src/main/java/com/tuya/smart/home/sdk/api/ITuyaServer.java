package com.tuya.smart.home.sdk.api;

/**
 * The SDK's MQTT server handle, handed out by the TuyaOS* facades; no member is called.
 */
public interface ITuyaServer {
}
