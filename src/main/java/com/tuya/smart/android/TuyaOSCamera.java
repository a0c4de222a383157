/*
 * Returns the home camera object from the camera plugin, which is looked up on each call; the
 * result is null when no camera plugin is registered.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.interior.api.ITuyaCameraPlugin;

public class TuyaOSCamera {
    /**
     * get home camera instance (ITuyaHomeCamera).
     * @return home camera instance (ITuyaHomeCamera).
     */
    public static ITuyaHomeCamera getCameraInstance() {
        ITuyaCameraPlugin cameraPlugin = PluginManager.service(ITuyaCameraPlugin.class);
        if (cameraPlugin == null) return null;
        return cameraPlugin.getCameraInstance();
    }
}
