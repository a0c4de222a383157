// Stand-in for the device pairing (activator) plugin (not the real one: pairing needs devices and
// radios, none here); its activators have no members in this program.
package com.tuya.smart.stub.activator;

import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;

public class ActivatorPluginStandIn implements ITuyaDeviceActivatorPlugin {
    private final ITuyaDeviceActivator deviceActivator = new ITuyaDeviceActivator() {
    };
    private final IActivator activator = new IActivator() {
    };

    @Override
    public ITuyaDeviceActivator getActivatorInstance() {
        return deviceActivator;
    }

    @Override
    public IActivator getActivator() {
        return activator;
    }
}
