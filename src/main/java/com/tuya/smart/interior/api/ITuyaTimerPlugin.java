package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaCommonTimer;

/**
 * Plugin for device-side timers (TuyaOSTimer).
 */
public interface ITuyaTimerPlugin {
    ITuyaCommonTimer getTimerInstance();
}
