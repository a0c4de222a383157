/*
 * Returns the multi-control object held by the home plugin rather than the device plugin, and
 * looks the plugin up again on each call.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

public class TuyaOSMultiControl {
    private static ITuyaHomePlugin mHomeService;

    /**
     * get a DeviceMultiControl instance (ITuyaDeviceMultiControl).
     * @return DeviceMultiControl instance (ITuyaDeviceMultiControl).
     */
    public static ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        mHomeService = PluginManager.service(ITuyaHomePlugin.class);
        // With no home plugin registered this gives null, so callers must check the result.
        if (mHomeService == null) return null;
        return mHomeService.getDeviceMultiControlInstance();
    }
}
