package com.tuya.smart.android.common.utils;

/**
 * Process-wide switches: keep the MQTT / hardware (LAN) connections while the app is in the background.
 */
public class TuyaUtil {
    private static volatile boolean sMqttBackgroundConnect;
    private static volatile boolean sHardwareBackgroundConnect;

    public static void enableMqttBackgroundConnect() {
        sMqttBackgroundConnect = true;
    }

    public static void enableHardwareBackgroundConnect() {
        sHardwareBackgroundConnect = true;
    }

    public static boolean isMqttBackgroundConnect() {
        return sMqttBackgroundConnect;
    }

    public static boolean isHardwareBackgroundConnect() {
        return sHardwareBackgroundConnect;
    }
}
