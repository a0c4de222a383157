/*
 * Serves the lighting user and the permission-code cache. The cache comes from
 * IdentityCacheManager.getInstance, so every caller of this plugin checks permissions against the
 * same codes.
 */
package com.tuya.smart.lighting.user;

import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.user.impl.TuyaLightingUser;

/**
 * The lighting user plugin: the lighting user and its permission-code cache (IdentityCacheManager).
 */
public class LightingUserPlugin implements ITuyaLightingUserPlugin, ILightingPermissionsPlugin {
    @Override
    public ILightingUser getUserInstance() {
        return TuyaLightingUser.getInstance();
    }

    @Override
    public IdentityCacheManager getUserPermissions() {
        // This is the single shared cache instance, not a copy.
        return IdentityCacheManager.getInstance();
    }
}
