/*
 * Hands out the BLE manager and BLE operator through static calls. Each call looks up the BLE
 * plugin again, stores it in a shared static field, and returns null when no plugin is registered.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

public class TuyaOSBLE {
    /**
     * Overwritten by every call to either method, so it holds whatever the latest lookup returned.
     */
    private static ITuyaBlePlugin mTuyaBlePlugin;

    /**
     * get TuyaBleManager instance.
     * @return TuyaBleManager instance.
     */
    public static ITuyaBleManager manager() {
        mTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (mTuyaBlePlugin == null) return null;
        return mTuyaBlePlugin.getTuyaBleManager();
    }

    /**
     * get TuyaBleOperator instance.
     * @return TuyaBleOperator instance.
     */
    public static ITuyaBleOperator operator() {
        mTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (mTuyaBlePlugin == null) return null;
        return mTuyaBlePlugin.getTuyaBleOperator();
    }
}
