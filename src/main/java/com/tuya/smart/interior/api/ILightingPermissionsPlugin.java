package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

public interface ILightingPermissionsPlugin {
    /** The permission-code cache of the logged-in user. */
    IdentityCacheManager getUserPermissions();
}
