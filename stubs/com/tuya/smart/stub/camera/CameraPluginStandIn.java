// Stand-in for the camera plugin (not the real one: no cameras here); its home camera API has no
// members in this program.
package com.tuya.smart.stub.camera;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.interior.api.ITuyaCameraPlugin;

public class CameraPluginStandIn implements ITuyaCameraPlugin {
    private final ITuyaHomeCamera camera = new ITuyaHomeCamera() {
    };

    @Override
    public ITuyaHomeCamera getCameraInstance() {
        return camera;
    }
}
