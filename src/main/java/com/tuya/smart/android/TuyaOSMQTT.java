/*
 * Static entry points for MQTT and server access. The two enable methods only forward flags to
 * TuyaUtil and touch no plugin. The three getters each look up the device plugin again, keep it in
 * a shared static field, and return null when none is registered.
 */
package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;

public class TuyaOSMQTT {
    /**
     * Reassigned by each getter right before use and set nowhere else in this class, so the
     * getters need no call order.
     */
    private static ITuyaDevicePlugin mDeviceService;

    /**
     * APP在后台时保持MQTT连接.
     */
    public static void enableMqttBackgroundConnect() {
        TuyaUtil.enableMqttBackgroundConnect();
    }

    /**
     * APP在后台时保持MQTT及硬件连接.
     */
    public static void enableBackgroundConnect() {
        // Calls the same MQTT switch as enableMqttBackgroundConnect and then adds the hardware
        // flag, so this call does everything that method does and more.
        TuyaUtil.enableMqttBackgroundConnect();
        TuyaUtil.enableHardwareBackgroundConnect();
    }

    /**
     * get MqttChannel instance.
     * @return MqttChannel instance.
     */
    public static ITuyaMqttChannel getMqttChannelInstance() {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getMqttChannelInstance();
    }

    /**
     * get TuyaServer instance.
     * @return TuyaServer instance.
     */
    public static ITuyaServer getServerInstance() {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getServerInstance();
    }

    /**
     * get SingleTransfer instance.
     * @return SingleTransfer instance.
     */
    public static ITuyaSingleTransfer getTransferInstance() {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getTransferInstance();
    }

}
