package com.tuya.smart.android.ble;

/**
 * The BLE operator handed out by TuyaOSBLE.operator(); no member is called.
 */
public interface ITuyaBleOperator {
}
