/*
 * Hands out the plugin's home camera object through its one getter.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;

/**
 * Plugin for cameras (TuyaOSCamera).
 */
public interface ITuyaCameraPlugin {
    ITuyaHomeCamera getCameraInstance();
}
