package com.tuya.smart.android.blemesh.api;

/**
 * A mesh device handed out by TuyaOSMesh / TuyaOSTyMesh; no member is called.
 */
public interface ITuyaBlueMeshDevice {
}
