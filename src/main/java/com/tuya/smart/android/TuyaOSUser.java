/*
 * Returns the user object from the user plugin, looked up again on each call without keeping any
 * static state.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaUser;

public class TuyaOSUser {

    /**
     * get a user instance.
     * @return user instance.
     */
    public static ITuyaUser getUserInstance() {
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        // With no user plugin registered the caller gets null.
        if (userPlugin == null) return null;

        return userPlugin.getUserInstance();
    }

}
