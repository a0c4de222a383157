/*
 * Gives access to device-side objects: shared managers and caches through getters, and per-target
 * objects through new factories keyed by device id, gateway id or group id. The device list,
 * product and SIG mesh device list caches come from its three cache getters.
 * newTuyaDeviceDataCacheManager returns the manager that loads devices by their ids.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * Plugin for devices: the device, product and data caches, and the per-device instances
 * (OTA, gateway, Wi-Fi groups, MQTT channel ...).
 */
public interface ITuyaDevicePlugin {
    ITuyaOta newOTAInstance(String devId);

    /**
     * Overload that also takes an OTA URL and type besides the device id.
     */
    ITuyaOta newOTAInstance(String devId, String otaUrl, String otaType);

    /**
     * ITuyaHomePlugin declares a getDataInstance with the same return type.
     */
    ITuyaHomeDataManager getDataInstance();

    ITuyaGateway newGatewayInstance(String gatewayId);

    ITuyaSmartRequest getRequestInstance();

    ITuyaWifiBackup getWifiBackupManager(String devId);

    ITuyaWifiSwitch getWifiSwitchManager(String devId);

    ITuyaDeviceListManager getTuyaSmartDeviceInstance();

    /**
     * Both group kinds offer one form that takes a group id and one that takes none.
     */
    ITuyaWifiGroup newWifiGroupInstance(long groupId);

    ITuyaWifiGroup newWifiGroupInstance();

    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaZigbeeGroup newZigbeeGroupInstance();

    ITuyaMqttChannel getMqttChannelInstance();

    ITuyaServer getServerInstance();

    /**
     * The returned transfer channel declares no members.
     */
    ITuyaSingleTransfer getTransferInstance();

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaProductCacheManager getTuyaProductCacheManger();

    ITuyaSigMeshDevListCacheManager getTuyaSigMeshDevListCacheManager();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();
}
