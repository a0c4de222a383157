/*
 * Exposes the lighting user object; HomeActivity fetches permission codes through it.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingUser;

public interface ITuyaLightingUserPlugin {
    ILightingUser getUserInstance();
}
