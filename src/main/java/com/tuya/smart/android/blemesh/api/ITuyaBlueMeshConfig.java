package com.tuya.smart.android.blemesh.api;

/**
 * The SIG mesh activator handed out by TuyaOSMesh.activator(); no member is called.
 */
public interface ITuyaBlueMeshConfig {
}
