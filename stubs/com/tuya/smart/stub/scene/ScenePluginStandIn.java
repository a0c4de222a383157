// Stand-in for the scene plugin (not the real one: scenes run on devices and gateways, none here);
// it hands out one scene manager and a scene per id, which have no members in this program.
package com.tuya.smart.stub.scene;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

public class ScenePluginStandIn implements ITuyaScenePlugin {
    private final ITuyaHomeSceneManager manager = new ITuyaHomeSceneManager() {
    };

    @Override
    public ITuyaHomeSceneManager getSceneManagerInstance() {
        return manager;
    }

    @Override
    public ITuyaHomeScene newSceneInstance(String sceneId) {
        return new Scene(sceneId);
    }

    static final class Scene implements ITuyaHomeScene {
        final String sceneId;

        Scene(String sceneId) {
            this.sceneId = sceneId;
        }
    }
}
