package com.tuya.smart.sdk.api.wifibackup.api;

/**
 * The Wi-Fi switch manager of a device, handed out by TuyaOSDevice; no member is called.
 */
public interface ITuyaWifiSwitch {
}
