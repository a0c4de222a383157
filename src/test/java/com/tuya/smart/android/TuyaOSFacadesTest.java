package com.tuya.smart.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.cloud.Rec;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.impl.LightingDeviceManager;
import com.tuya.smart.stub.lan.HardwareServiceStandIn;
import com.tuya.smart.stub.mqtt.MqttPluginStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Every TuyaOS* getter once the start's plugins are registered; the device switch and the hardware stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TuyaOSFacadesTest {
    @Test
    public void everyGetterGivesAnInstance() {
        // Calls each getter once, counting overloads separately. The assertion message gives the
        // failing entry's index in this array.
        Object[] all = {TuyaOSActivator.deviceActivator(), TuyaOSActivator.activator(), TuyaOSBLE.manager(), TuyaOSBLE.operator(),
                TuyaOSCamera.getCameraInstance(), TuyaOSDevice.newDeviceInstance("d"), TuyaOSDevice.newOTAInstance("d"),
                TuyaOSDevice.newOTAInstance("d", "http://127.0.0.1/ota", "0"), TuyaOSDevice.getDataInstance(),
                TuyaOSDevice.newGatewayInstance("g"), TuyaOSDevice.getRequestInstance(), TuyaOSDevice.getWifiBackupManager("d"),
                TuyaOSDevice.getWifiSwitchManager("d"), TuyaOSGroup.newGroupInstance(1), TuyaOSGroup.newWifiGroupInstance(1),
                TuyaOSGroup.newWifiGroupInstance(), TuyaOSGroup.newZigbeeGroupInstance(1), TuyaOSGroup.newZigbeeGroupInstance(),
                TuyaOSMQTT.getMqttChannelInstance(), TuyaOSMQTT.getServerInstance(), TuyaOSMQTT.getTransferInstance(),
                TuyaOSMesh.activator(), TuyaOSMesh.service(), TuyaOSMesh.newOTA(new TuyaBlueMeshOtaBuilder()),
                TuyaOSMesh.newLocalGroup("m", "k", "u"), TuyaOSMesh.newGroup(1), TuyaOSMesh.newDevice("d"), TuyaOSTyMesh.newGroup(1),
                TuyaOSTyMesh.newDevice("d"), TuyaOSMultiControl.getDeviceMultiControlInstance(), TuyaOSScene.getSceneManagerInstance(),
                TuyaOSScene.newSceneInstance("s"), TuyaOSTimer.getTimerInstance(), TuyaOSUser.getUserInstance()};
        for (int i = 0; i < all.length; i++) {
            assertNotNull("getter #" + i, all[i]);
        }
    }

    @Test
    public void closeServiceAndBackgroundConnectReachTheStandIns() {
        TuyaOSMQTT.enableBackgroundConnect();
        assertTrue(HardwareServiceStandIn.keepsBackgroundConnection());
        // The flag is read from the server of a newly made MqttPluginStandIn, so the setting is
        // not tied to one plugin object.
        assertTrue(((MqttPluginStandIn.MqttServer) new MqttPluginStandIn().getMqttServerInstance()).keepsBackgroundConnection());
        TuyaOSDevice.closeService();
        assertFalse(HardwareServiceStandIn.isRunning());
    }

    @Test
    public void deviceInstanceSwitchesOnlineDevices() throws Exception {
        // Both devices start with data point 1 false. sw1 is online and sw2 is offline, and both
        // are added to the device plugin's list before publishing.
        DeviceRespBean on = JSON.parseObject("{devId:'sw1',isOnline:true,dps:{'1':false}}", DeviceRespBean.class);
        DeviceRespBean off = JSON.parseObject("{devId:'sw2',isOnline:false,dps:{'1':false}}", DeviceRespBean.class);
        PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().addDevList(Arrays.asList(on, off));
        Rec<Void> sent = new Rec<>();
        // ok() waits for success. After that, the lighting manager reports data point 1 of sw1 as
        // true.
        TuyaOSDevice.newDeviceInstance("sw1").publishDps("{\"1\":true}", sent);
        sent.ok();
        assertEquals(Boolean.TRUE, LightingDeviceManager.getInstance().getDp("sw1", "1"));

        Rec<Void> refused = new Rec<>();
        // The offline device's publish fails with DEVICE_OFFLINE, and its data point stays false.
        TuyaOSDevice.newDeviceInstance("sw2").publishDps("{\"1\":true}", refused);
        assertEquals("DEVICE_OFFLINE", refused.await().code);
        assertEquals(Boolean.FALSE, LightingDeviceManager.getInstance().getDp("sw2", "1"));
    }
}
