package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;

/**
 * Plugin for scenes run on devices (TuyaOSScene).
 */
public interface ITuyaScenePlugin {
    ITuyaHomeSceneManager getSceneManagerInstance();

    ITuyaHomeScene newSceneInstance(String sceneId);
}
