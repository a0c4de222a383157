package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttServer;

/**
 * Plugin for the MQTT link to the cloud.
 */
public interface ITuyaMqttPlugin {
    ITuyaMqttServer getMqttServerInstance();
}
