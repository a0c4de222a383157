// Stand-in for the Bluetooth LE plugin (not the real one: no radio here); it hands out one
// manager and one operator, which have no members in this program.
package com.tuya.smart.stub.ble;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

public class BlePluginStandIn implements ITuyaBlePlugin {
    private final ITuyaBleManager manager = new ITuyaBleManager() {
    };
    private final ITuyaBleOperator operator = new ITuyaBleOperator() {
    };

    @Override
    public ITuyaBleManager getTuyaBleManager() {
        return manager;
    }

    @Override
    public ITuyaBleOperator getTuyaBleOperator() {
        return operator;
    }
}
