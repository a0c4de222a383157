// Stand-in for the device plugin's hardware side (not the real one: no devices, gateways, radios,
// MQTT broker or LAN service here): OTA, gateway, smart request, Wi-Fi backup / switch, Wi-Fi and
// Zigbee group, MQTT channel / server / single transfer instances, and the LAN hardware service
// that justStopHardwareService stops (HardwareServiceStandIn). Its caches and data manager are the
// program's own: TuyaDeviceCacheManager, TuyaDeviceDataCacheManager and HomeDataManager.
package com.tuya.smart.stub.device;

import com.tuya.sdk.home.HomeDataManager;
import com.tuya.smart.android.device.TuyaDeviceCacheManager;
import com.tuya.smart.android.device.TuyaDeviceDataCacheManager;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.interior.api.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaProductCacheManager;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.stub.lan.HardwareServiceStandIn;

import java.util.List;

/**
 * Its OTA, gateway, Wi-Fi backup and switch, and group objects only keep the id, URL or type they
 * were made with and do nothing with them, while the SDK's objects act on a real device or group;
 * the group factories that take no id use 0.
 */
public class DevicePluginStandIn implements ITuyaDevicePlugin {
    private final ITuyaSmartRequest request = new ITuyaSmartRequest() {
    };
    private final ITuyaMqttChannel mqttChannel = new ITuyaMqttChannel() {
    };
    private final ITuyaServer server = new ITuyaServer() {
    };
    private final ITuyaSingleTransfer transfer = new ITuyaSingleTransfer() {
    };
    private final DeviceList deviceList = new DeviceList();

    @Override
    public ITuyaOta newOTAInstance(String devId) {
        return new Ota(devId, null, null);
    }

    @Override
    public ITuyaOta newOTAInstance(String devId, String otaUrl, String otaType) {
        return new Ota(devId, otaUrl, otaType);
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return HomeDataManager.getInstance();
    }

    @Override
    public ITuyaGateway newGatewayInstance(String gatewayId) {
        return new Gateway(gatewayId);
    }

    @Override
    public ITuyaSmartRequest getRequestInstance() {
        return request;
    }

    @Override
    public ITuyaWifiBackup getWifiBackupManager(String devId) {
        return new WifiManager(devId);
    }

    @Override
    public ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return new WifiManager(devId);
    }

    @Override
    public ITuyaDeviceListManager getTuyaSmartDeviceInstance() {
        return deviceList;
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        return new Group(groupId);
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance() {
        return new Group(0);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new Group(groupId);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance() {
        return new Group(0);
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        return mqttChannel;
    }

    @Override
    public ITuyaServer getServerInstance() {
        return server;
    }

    @Override
    public ITuyaSingleTransfer getTransferInstance() {
        return transfer;
    }

    @Override
    public ITuyaDevListCacheManager getDevListCacheManager() {
        return TuyaDeviceCacheManager.getInstance();
    }

    @Override
    public ITuyaProductCacheManager getTuyaProductCacheManger() {
        return TuyaDeviceCacheManager.getInstance();
    }

    @Override
    public ITuyaSigMeshDevListCacheManager getTuyaSigMeshDevListCacheManager() {
        return TuyaDeviceCacheManager.getInstance();
    }

    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return new TuyaDeviceDataCacheManager();
    }

    /** The device list is the program's cache; only the hardware service is stood in for. */
    static final class DeviceList implements ITuyaDeviceListManager {
        private final TuyaDeviceCacheManager cache = TuyaDeviceCacheManager.getInstance();

        @Override
        public void addProductList(List<ProductBean> productBeans) {
            cache.addProductList(productBeans);
        }

        @Override
        public void addDevList(List<DeviceRespBean> deviceRespBeans) {
            cache.addDevList(deviceRespBeans);
        }

        @Override
        public List<DeviceBean> getDevList() {
            return cache.getDevList();
        }

        @Override
        public void addGwList(List<? extends DeviceRespBean> gwBeans) {
            cache.addGwList(gwBeans);
        }

        @Override
        public List<DeviceBean> getGwList() {
            return cache.getGwList();
        }

        @Override
        public DeviceBean getDev(String devId) {
            return cache.getDev(devId);
        }

        @Override
        public void justStopHardwareService() {
            HardwareServiceStandIn.stop();
        }
    }

    static final class Ota implements ITuyaOta {
        final String devId;
        final String otaUrl;
        final String otaType;

        Ota(String devId, String otaUrl, String otaType) {
            this.devId = devId;
            this.otaUrl = otaUrl;
            this.otaType = otaType;
        }
    }

    static final class Gateway implements ITuyaGateway {
        final String gatewayId;

        Gateway(String gatewayId) {
            this.gatewayId = gatewayId;
        }
    }

    static final class WifiManager implements ITuyaWifiBackup, ITuyaWifiSwitch {
        final String devId;

        WifiManager(String devId) {
            this.devId = devId;
        }
    }

    static final class Group implements ITuyaWifiGroup, ITuyaZigbeeGroup {
        final long groupId;

        Group(long groupId) {
            this.groupId = groupId;
        }
    }
}
