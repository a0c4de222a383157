// Stand-in for the device-side timer plugin (not the real one: the timers run on devices, none
// here); its timer API has no members in this program.
package com.tuya.smart.stub.timer;

import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;

public class TimerPluginStandIn implements ITuyaTimerPlugin {
    private final ITuyaCommonTimer timer = new ITuyaCommonTimer() {
    };

    @Override
    public ITuyaCommonTimer getTimerInstance() {
        return timer;
    }
}
