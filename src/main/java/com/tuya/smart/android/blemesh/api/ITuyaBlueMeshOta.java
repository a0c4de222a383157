package com.tuya.smart.android.blemesh.api;

/**
 * A mesh OTA manager handed out by TuyaOSMesh.newOTA; no member is called.
 */
public interface ITuyaBlueMeshOta {
}
