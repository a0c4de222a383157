package com.tuya.smart.sdk.api;

/**
 * The SDK's device instance handle, handed out by the TuyaOS* facades.
 */
public interface ITuyaDevice {
    /** Sends data point values to the device, dps as JSON {"dpId": value}. */
    void publishDps(String dps, IResultCallback callback);
}
