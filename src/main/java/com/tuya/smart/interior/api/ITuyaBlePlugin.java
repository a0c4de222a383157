/*
 * Exposes the Bluetooth LE manager and the Bluetooth LE operator of this plugin.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;

/**
 * Plugin for Bluetooth LE (TuyaOSBLE).
 */
public interface ITuyaBlePlugin {
    ITuyaBleManager getTuyaBleManager();

    ITuyaBleOperator getTuyaBleOperator();
}
