package com.tuya.smart.home.sdk.callback;

/**
 * Single-device transfer channel handed out by TuyaOSMQTT; no member is called.
 */
public interface ITuyaSingleTransfer {
}
