package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Both methods resolve the scene plugin on each call and return null when it is not registered.
 */
public class TuyaOSScene {
    private static ITuyaScenePlugin mScenePlugin;
    /**
     * get Scene Manager instance (ITuyaHomeSceneManager).
     * @return Scene Manager instance (ITuyaHomeSceneManager).
     */
    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) return null;
        return mScenePlugin.getSceneManagerInstance();
    }

    /**
     * new a TuyaHomeScene instance.
     * @param sceneId scene id.
     * @return TuyaHomeScene instance.
     */
    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        mScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (mScenePlugin == null) return null;
        // sceneId is passed through unchanged, and no validation happens at this layer.
        return mScenePlugin.newSceneInstance(sceneId);
    }
}
