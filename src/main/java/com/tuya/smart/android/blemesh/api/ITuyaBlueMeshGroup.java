package com.tuya.smart.android.blemesh.api;

/**
 * A mesh group handed out by TuyaOSMesh / TuyaOSTyMesh; no member is called.
 */
public interface ITuyaBlueMeshGroup {
}
