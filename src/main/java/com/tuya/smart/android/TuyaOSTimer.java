/*
 * Returns the common timer from the timer plugin, looked up on each call and kept in a local, so
 * no static state is touched; the result is null if no plugin is registered.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;

public class TuyaOSTimer {

    /**
     * get common timer instance.
     * @return common timer instance
     */
    public static ITuyaCommonTimer getTimerInstance() {
        ITuyaTimerPlugin timerPlugin = PluginManager.service(ITuyaTimerPlugin.class);
        if (timerPlugin == null) return null;
        return timerPlugin.getTimerInstance();
    }
}
