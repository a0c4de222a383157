package com.tuya.smart.android.ble;

/**
 * The BLE manager handed out by TuyaOSBLE.manager(); no member is called.
 */
public interface ITuyaBleManager {
}
