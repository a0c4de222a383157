package com.tuya.smart.android;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * Device instances come from the home plugin and everything else from the device plugin, so one
 * may return null while the other works.
 */
public class TuyaOSDevice {
    private static ITuyaHomePlugin mHomeService;
    private static ITuyaDevicePlugin mDeviceService;

    /**
     * new a smart device instance.
     * @param devId device id.
     * @return smart device instance.
     */
    public static ITuyaDevice newDeviceInstance(String devId) {
        // Both fields are reassigned by a fresh lookup before each use and are not reused across
        // calls.
        mHomeService = PluginManager.service(ITuyaHomePlugin.class);
        if (mHomeService == null) return null;
        return mHomeService.newDeviceInstance(devId);
    }

    /**
     * new a OTA instance.
     * @param devId device id.
     * @return OTA instance.
     */
    public static ITuyaOta newOTAInstance(String devId) {
        // Null when the device plugin is not registered; devId is passed through without checks.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newOTAInstance(devId);
    }

    /**
     * new a OTA instance.
     * @param devId device id.
     * @param otaUrl ota url.
     * @param otaType ota type.
     * @return OTA instance.
     */
    public static ITuyaOta newOTAInstance(String devId, String otaUrl, String otaType) {
        // Same as the single-argument form, with the url and type passed on unchanged.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newOTAInstance(devId, otaUrl, otaType);
    }

    /**
     * get Data Manager instance.
     * @return data Manager instance.
     */
    @Deprecated
    public static ITuyaHomeDataManager getDataInstance() {
        // Marked deprecated; this data manager comes from the device plugin even though its type
        // belongs to the home API.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getDataInstance();
    }

    /**
     * new a Gateway instance.
     * @param gatewayId gateway device id.
     * @return Gateway instance.
     */
    public static ITuyaGateway newGatewayInstance(String gatewayId) {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.newGatewayInstance(gatewayId);
    }

    /**
     * get a TuyaSmartRequest instance.
     * @return TuyaSmartRequest instance.
     */
    public static ITuyaSmartRequest getRequestInstance() {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getRequestInstance();
    }

    /**
     * get a WifiBackupManager instance.
     * @param devId device id.
     * @return WifiBackupManager instance.
     */
    public static ITuyaWifiBackup getWifiBackupManager(String devId) {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getWifiBackupManager(devId);
    }

    /**
     * get a WifiSwitchManager instance.
     * @param devId device id.
     * @return WifiSwitchManager instance.
     */
    public static ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return null;
        return mDeviceService.getWifiSwitchManager(devId);
    }

    /**
     * stop the hardware service.
     */
    public static void closeService() {
        // With no device plugin this returns silently, so callers cannot tell whether the hardware
        // service was stopped.
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        if (mDeviceService == null) return;

        mDeviceService.getTuyaSmartDeviceInstance().justStopHardwareService();
    }
}
