/*
 * Page module that requests user info from the lighting user plugin as soon as it is constructed.
 * It lets callers reload the homepage by requesting the current project info, with a loading
 * indicator unless told otherwise.
 */
package com.tuya.smart.lighting.module;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;

public class LightingPageModule extends LightingDataModule {

    public LightingPageModule(Context context, SafeHandler handler, PageType pageType) {
        super(context, handler, pageType);
        requestUserInfo();
    }

    private void requestUserInfo() {
        // The plugin service is looked up on each call, and null is passed to getUserInfo, whose
        // result is not read here.
        ITuyaLightingUserPlugin userService = PluginManager.service(ITuyaLightingUserPlugin.class);
        userService.getUserInstance().getUserInfo(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same as requestHomepage(true).
     */
    public void requestHomepage() {
        requestHomepage(true);
    }

    public void requestHomepage(boolean showLoading) {
        requestCurrentProjectInfo(showLoading);
    }

}
