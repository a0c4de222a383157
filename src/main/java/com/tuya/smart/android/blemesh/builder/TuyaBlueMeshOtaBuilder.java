package com.tuya.smart.android.blemesh.builder;

/**
 * What TuyaOSMesh.newOTA hands to the mesh plugin; no member is called.
 */
public class TuyaBlueMeshOtaBuilder {
}
