package com.tuya.smart.android.camera.api;

/**
 * The home camera API handed out by TuyaOSCamera; no member is called.
 */
public interface ITuyaHomeCamera {
}
