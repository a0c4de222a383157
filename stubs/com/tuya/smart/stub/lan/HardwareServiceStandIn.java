// Stand-in for the LAN hardware service that talks to devices on the local network (not the real
// service: no devices or sockets here). It only keeps whether it runs and whether it stays
// connected in the background (TuyaUtil's switch).
package com.tuya.smart.stub.lan;

import com.tuya.smart.android.common.utils.TuyaUtil;

public final class HardwareServiceStandIn {
    private static volatile boolean running = true;

    private HardwareServiceStandIn() {
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean keepsBackgroundConnection() {
        return running && TuyaUtil.isHardwareBackgroundConnect();
    }
}
