package com.tuya.smart.android.blemesh;

/**
 * The mesh service handed out by TuyaOSMesh.service(); no member is called.
 */
public interface ITuyaMeshService {
}
